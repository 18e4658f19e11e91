/*
 * Exercises the screens opened from the My tab (messages, collections, bill history, VIP orders,
 * coupons and followed advisers) against TestSupport's server. Data is seeded through
 * TestSupport.get and post before screens open, and results are read back from both the rows and
 * the server. Steps helpers open screens, wait for rows and load further pages, while drag and at
 * dispatch real touch sequences in window coordinates for swipes and taps. The last test gives the
 * logged-in user a different id and expects the login toast on every list screen.
 */
package com.britenor.newcfdx;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.britenor.newcfdx.act.HistoryBillActivityS;
import com.britenor.newcfdx.act.LoginActivityS;
import com.britenor.newcfdx.act.MessDetailActivityS;
import com.britenor.newcfdx.act.MyCareActivityS;
import com.britenor.newcfdx.act.MyLiuYanActivityS;
import com.britenor.newcfdx.act.MyMoneyPackageActivityS;
import com.britenor.newcfdx.act.MyOrderActivitys;
import com.britenor.newcfdx.act.MySaveActivityS;
import com.britenor.newcfdx.act.MyYouHuiQuanActivityS;
import com.britenor.newcfdx.act.TeacherCenterActivityS;
import com.britenor.newcfdx.adapter.MySaveAdapterS;
import com.britenor.newcfdx.model.MyLiuYanModel;
import com.britenor.newcfdx.model.MySaveModel;
import com.britenor.newcfdx.model.UserDataModel;
import com.britenor.newcfdx.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import com.britenor.newcfdx.event.RefreshUserEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import static com.britenor.newcfdx.Steps.loadMore;
import static com.britenor.newcfdx.Steps.myTab;
import static com.britenor.newcfdx.Steps.next;
import static com.britenor.newcfdx.Steps.openFromMyTab;
import static com.britenor.newcfdx.Steps.rows;
import static com.britenor.newcfdx.Steps.settled;
import static com.britenor.newcfdx.Steps.started;
import static com.britenor.newcfdx.Steps.text;
import static com.britenor.newcfdx.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    @Before
    public void pointAtServer() {
        TestSupport.server();
    }

    /** A finger drag on the activity's window from (x0,y0) to (x1,y1) in window coordinates. */
    private static void drag(Activity a, float x0, float y0, float x1, float y1) {
        // Every event shares the down time t. Ten moves follow at 10 ms steps, and the up arrives
        // at 120 ms. For example, from x 250 to 50, step 5 lands at 150.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        // Idling 300 ms lets any animation or posted work the gesture started finish before
        // assertions.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /**
     * Window coordinates match what dispatchTouchEvent on the activity expects.
     */
    private static int[] at(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return xy;
    }

    @Test
    public void messagesClearDotShowTabsFollowAndRewardAnAnswer() {
        UserDataModel user = TestSupport.newLoggedInUser("留言用户");
        user.setIs_notice(1); // as logging in reports a user with an unread answer
        MainActivity main = myTab();
        View dot = main.findViewById(R.id.imgVRedPostMyMess);
        // The red dot shows because the user was marked with an unread answer.
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.findViewById(R.id.layoutMessCenter).performClick();
        MyLiuYanActivityS mess = next(main, MyLiuYanActivityS.class);
        // Opening the message centre hides the dot on the My tab.
        assertEquals(View.GONE, dot.getVisibility());
        ListView list = mess.findViewById(R.id.listView);
        settled(mess);
        // Before any question is posted, the first tab is empty.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, Steps.vis(mess, R.id.textNoDataInfo)); // no questions yet
        // Posts 11 questions to adviser 1. The no-answer tab then shows 10 rows and reaches 11
        // after one more page.
        for (int i = 1; i <= 11; i++) TestSupport.post("liuyan", "uid=" + user.getId() + "&tid=1&content=" + "问题" + i);

        mess.findViewById(R.id.textTabNoAnswer).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals(View.GONE, Steps.vis(mess, R.id.textNoDataInfo)); // the other tab's empty text goes
        loadMore(mess);
        assertEquals(11, list.getAdapter().getCount());
        MyLiuYanModel first = (MyLiuYanModel) list.getAdapter().getItem(0);
        // Answering the first question moves it to the answered tab, which then has exactly 1 row.
        TestSupport.server().answerQuestion(first.getId(), "逢低分批");
        mess.findViewById(R.id.textTabAnswered).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        // Idling lets the list lay out its rows, so getChildAt(0) is not null.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = list.getChildAt(0);
        assertEquals("逢低分批", text(row, R.id.textAnswer));
        TextView care = row.findViewById(R.id.textAddCare);
        // The follow text toggles between "+ 关注" and "- 关注". The server's follow list gains tid 1
        // after the first click and is empty after the second.
        assertEquals("+ 关注", care.getText().toString());
        care.performClick();
        TestSupport.waitFor(() -> "- 关注".equals(text(list.getChildAt(0), R.id.textAddCare)));
        assertTrue(TestSupport.post("myfollow", "uid=" + user.getId()).toString().contains("\"tid\":1"));
        list.getChildAt(0).findViewById(R.id.textAddCare).performClick();
        TestSupport.waitFor(() -> "+ 关注".equals(text(list.getChildAt(0), R.id.textAddCare)));
        assertEquals(0, TestSupport.post("myfollow", "uid=" + user.getId()).getAsJsonArray("info").size());

        // A 10-coin credit followed by the 6-coin reward leaves 10 - 6 = 4 coins, and the newest
        // flow entry is marked "打赏回答".
        TestSupport.creditPaidRecharge(user.getId(), 10);
        list.getChildAt(0).findViewById(R.id.imgVShang).performClick();
        View panel = mess.findViewById(R.id.layoutDaShang);
        TestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("10", text(mess, R.id.textYuE));
        mess.findViewById(R.id.btnDaShang6).performClick();
        mess.findViewById(R.id.btnYuECharge).performClick();
        TestSupport.waitFor(() -> panel.getVisibility() == View.GONE);
        assertEquals("打赏成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
        assertEquals(4, TestSupport.server().coins(user.getId()));
        assertEquals("打赏回答", TestSupport.post("liushui", "uid=" + user.getId() + "&page=1")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("mark").getAsString());
        // A further 6 coins brings the server balance to 4 + 6 = 10, which the open panel must
        // then show.
        TestSupport.creditPaidRecharge(user.getId(), 6);
        Steps.reloadCoins(mess);
        EventBus.getDefault().post(new RefreshUserEvent()); // the user's data changed: the panel follows
        assertEquals("10", text(mess, R.id.textYuE));
    }

    @Test
    public void collectionsPageOpenAndUncollectBySwipe() {
        UserDataModel user = TestSupport.newLoggedInUser("收藏用户");
        // Collects articles 1 to 11, one more than a first page of 10.
        for (int aid = 1; aid <= 11; aid++) TestSupport.get("collect", "uid=" + user.getId() + "&aid=" + aid + "&type=1");
        MySaveActivityS save = openFromMyTab(R.id.layoutMySave, MySaveActivityS.class).get();
        ListView list = save.findViewById(R.id.listView);
        MySaveAdapterS adapter = (MySaveAdapterS) list.getAdapter();
        TestSupport.waitFor(() -> adapter.getCount() == 10);
        Steps.loadMoreOffline(save); // the failed page is asked for again
        // The retried page brings the count to 11. The two further loads run after every item is
        // in.
        loadMore(save, 11);
        loadMore(save);
        loadMore(save);
        // Scrolling back to the top makes adapter rows 0 and 1 list children 0 and 1.
        list.setSelection(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        View row0 = list.getChildAt(0);
        View row1 = list.getChildAt(1);
        // Tapping a row's content opens the detail screen.
        row0.findViewById(R.id.layoutMess).performClick();
        started(save, MessDetailActivityS.class);

        int[] xy = at(row0);
        // A 200-pixel leftward drag at almost constant height opens the row. adapter.sets holds
        // the rows currently open.
        drag(save, xy[0] + 250, xy[1] + 20, xy[0] + 50, xy[1] + 22);
        assertEquals(1, adapter.sets.size());
        assertTrue(adapter.sets.contains(row0));
        xy = at(row1);
        // Opening row1 closes row0: sets holds only row1, and row0's content slides back to
        // translation 0.
        drag(save, xy[0] + 250, xy[1] + 20, xy[0] + 50, xy[1] + 22);
        assertEquals(1, adapter.sets.size());
        assertTrue(adapter.sets.contains(row1));
        assertEquals(0f, row0.findViewById(R.id.layoutMess).getTranslationX(), 0.1f);

        int[] l = at(list);
        // A 150-pixel upward drag scrolls the list, which closes any open row.
        drag(save, l[0] + 100, l[1] + 300, l[0] + 100, l[1] + 150);
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertEquals(0, adapter.sets.size());
        assertEquals(0f, row1.findViewById(R.id.layoutMess).getTranslationX(), 0.1f);
        list.setSelection(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Views are looked up again after scrolling, since the list may reuse them for other
        // positions.
        row1 = list.getChildAt(1);
        xy = at(row1);
        drag(save, xy[0] + 250, xy[1] + 20, xy[0] + 50, xy[1] + 22);
        MySaveModel second = (MySaveModel) adapter.getItem(1);
        // Cancelling the second item drops the count from 11 to 10. Neither the list nor the
        // server's first page may still hold its aid.
        row1.findViewById(R.id.tv_cancelSave).performClick();
        TestSupport.waitFor(() -> adapter.getCount() == 10);
        for (int i = 0; i < adapter.getCount(); i++) assertTrue(((MySaveModel) adapter.getItem(i)).getAid() != second.getAid());
        // The trailing comma in the pattern keeps aid 1 from matching aid 11.
        assertTrue(!TestSupport.get("mycollect", "uid=" + user.getId() + "&page=1").toString().contains("\"aid\":" + second.getAid() + ","));
    }

    /** A text of a row as the list shows it on screen. */
    private static String rowText(ListView list, int row, int id) {
        // Converts an adapter position to a child index. For example, row 11 with first visible
        // position 9 is child 2.
        return text(list.getChildAt(row - list.getFirstVisiblePosition()), id);
    }

    /** A VIP order as the purchase screen sends it: the new user's coupon, 20 given beans and the rest in coins. */
    private static void orderVip(int uid, int tid, int sid, int coins) {
        // Gives 20 beans, takes the qid of the first coupon offered for sid, and posts an order
        // spending ticket 10, 20 beans and the given coins.
        TestSupport.server().giveBeans(uid, 20);
        String qid = TestSupport.post("ticketsDk", "uid=" + uid + "&sid=" + sid).getAsJsonArray("info").get(0).getAsJsonObject().get("qid").getAsString();
        TestSupport.post("order", "uid=" + uid + "&tid=" + tid + "&sid=" + sid + "&qid=" + qid + "&ticket=10&niudou=20&niubi=" + coins + "&from=1");
    }

    @Test
    public void billHistoryPagesWithLabelsAndSignedAmounts() {
        UserDataModel user = TestSupport.newLoggedInUser("账单用户");
        // Ten 3-coin recharges give 30 coins, of which the order spends 28. The bill then holds 12
        // rows: the order, the beans gift and 10 recharges, newest first.
        for (int i = 0; i < 10; i++) TestSupport.creditPaidRecharge(user.getId(), 3);
        orderVip(user.getId(), 3, 301, 28);
        MyMoneyPackageActivityS wallet = openFromMyTab(R.id.layoutMyMoneyPackage, MyMoneyPackageActivityS.class).get();
        wallet.onClikcHistoryBill(null);
        HistoryBillActivityS bills = next(wallet, HistoryBillActivityS.class);
        ListView list = rows(bills, 10);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Rows 0 to 2 are the order, the bean gift and a recharge, each with its own sign and
        // label.
        assertEquals("开通赵静怡老师月度VIP", rowText(list, 0, R.id.textTitle));
        assertTrue(rowText(list, 0, R.id.textInfoAndTime).startsWith("安卓消费 ● 20"));
        assertEquals("-28牛币", rowText(list, 0, R.id.textBill));
        assertEquals("-20牛豆", rowText(list, 0, R.id.textNiuDou));
        assertEquals("系统赠送牛豆", rowText(list, 1, R.id.textTitle));
        assertTrue(rowText(list, 1, R.id.textInfoAndTime).startsWith("系统/线下 ● "));
        assertEquals("+20牛豆", rowText(list, 1, R.id.textBill));
        assertEquals("微信充值3元", rowText(list, 2, R.id.textTitle));
        assertTrue(rowText(list, 2, R.id.textInfoAndTime).startsWith("安卓充值 . "));
        assertEquals("+3牛币", rowText(list, 2, R.id.textBill));
        // Recharge rows leave the bean column empty.
        assertEquals("", rowText(list, 2, R.id.textNiuDou));
        Steps.loadMoreOffline(bills);
        loadMore(bills, 12);
        // Selecting position 11 brings the last row on screen so rowText can read it.
        list.setSelection(11);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("+3牛币", rowText(list, 11, R.id.textBill));
        assertEquals("", rowText(list, 11, R.id.textNiuDou));
    }

    @Test
    public void vipOrdersShowAdviserPeriodDaysAndAmounts() {
        UserDataModel user = TestSupport.newLoggedInUser("订单用户");
        // 100 coins cover the 38-coin order for adviser 2.
        TestSupport.creditPaidRecharge(user.getId(), 100);
        orderVip(user.getId(), 2, 201, 38);
        MyOrderActivitys orders = openFromMyTab(R.id.layoutMyVip, MyOrderActivitys.class).get();
        ListView list = rows(orders, 1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        String today = DateUtil.getTodayStringDate();
        assertEquals("林晓峰", rowText(list, 0, R.id.textNickName));
        // The period runs from today to 30 days later, as computed by DateUtil.getValidity.
        assertEquals(today + " 至 " + DateUtil.formatDateToStr(DateUtil.getValidity(new Date(), 30)), rowText(list, 0, R.id.textTimeDis));
        assertEquals("30天", rowText(list, 0, R.id.textVOrderDay));
        assertEquals("38牛币", rowText(list, 0, R.id.textVChargePrice));
        assertEquals("优惠券抵扣：10", rowText(list, 0, R.id.textVQuanKou));
        assertEquals("牛豆抵扣：20", rowText(list, 0, R.id.textVDouKou));
    }

    @Test
    public void couponsShowDeadlinesAndTapOnUseSaysUse() {
        UserDataModel user = TestSupport.newLoggedInUser("优惠券用户");
        MyYouHuiQuanActivityS coupons = openFromMyTab(R.id.layoutYouHuiQuan, MyYouHuiQuanActivityS.class).get();
        ListView list = rows(coupons, 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        long created = user.getCreate_time();
        assertEquals("新人体验券", rowText(list, 0, R.id.textVQuanName));
        assertEquals("抵扣：10", rowText(list, 0, R.id.textVDiKou));
        assertEquals("开通任意老师的VIP服务时可抵扣", rowText(list, 0, R.id.textVQuanInfo));
        // create_time is in seconds: the first coupon adds 30 × 86400 seconds directly, while the
        // second converts to milliseconds and uses getValidity for 15 days.
        assertEquals("有效截止时间：" + DateUtil.getStringfromDateTime(created + 30 * 86400L), rowText(list, 0, R.id.textVTimeOut));
        assertEquals("关注礼券", rowText(list, 1, R.id.textVQuanName));
        assertEquals("有效截止时间：" + DateUtil.formatDateToStr(DateUtil.getValidity(new Date(created * 1000L), 15)), rowText(list, 1, R.id.textVTimeOut));
        int[] go = at(list.getChildAt(1).findViewById(R.id.btnGotoUse));
        // A drag that starts and ends at the same point acts as a tap on the button.
        drag(coupons, go[0] + 5, go[1] + 5, go[0] + 5, go[1] + 5); // a tap on 去使用 reaches the row
        assertEquals("使用优惠券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myAdvisersFollowedAndAllVipPagedOpenAnAdviser() {
        MyCareActivityS loggedOut = Robolectric.buildActivity(MyCareActivityS.class).setup().get();
        // Opened while logged out, the screen starts the login screen.
        started(loggedOut, LoginActivityS.class);
        settled(loggedOut); // the refresh ends, so a pull after logging in loads the list
        UserDataModel user = TestSupport.newLoggedInUser("关注用户");
        TestSupport.get("follow", "uid=" + user.getId() + "&tid=2&type=1");
        TestSupport.get("follow", "uid=" + user.getId() + "&tid=4&type=1");
        // After logging in, a pull loads both followed advisers.
        Steps.pull(loggedOut, false);
        rows(loggedOut, 2);
        MyCareActivityS care = openFromMyTab(R.id.layoutMyCare, MyCareActivityS.class).get();
        ListView list = rows(care, 2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Rows follow the follow order, adviser 2 then adviser 4, so clicking position 1 opens
        // masterId 4.
        assertEquals("林晓峰", rowText(list, 0, R.id.textNickName));
        assertEquals("王立诚", rowText(list, 1, R.id.textNickName));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(4, started(care, TeacherCenterActivityS.class).getIntExtra("masterId", -1));

        // The all-VIP tab lists 3 advisers, and loading more adds none.
        care.findViewById(R.id.textTabAllLec).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        loadMore(care);
        assertEquals(3, list.getAdapter().getCount());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("赵静怡", rowText(list, 2, R.id.textNickName));
        // The child index is adjusted in case the list has scrolled.
        list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 2);
        assertEquals(3, shadowOf(care).getNextStartedActivity().getIntExtra("masterId", -1));
    }

    @Test
    public void serverFailureMessagesReachTheListScreens() {
        // The user created here is given an id different from the one the server made, and every
        // listed screen must show the login toast.
        TestSupport.newLoggedInUser("已注销用户").setId(999999);
        Class<?>[] screens = {HistoryBillActivityS.class, MyOrderActivitys.class, MyYouHuiQuanActivityS.class,
                MySaveActivityS.class, MyCareActivityS.class, MyLiuYanActivityS.class};
        for (Class<?> screen : screens) {
            // Toasts are cleared per screen, so each check sees only that screen's toast.
            ShadowToast.reset();
            Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup();
            toast("请先登录");
        }
    }
}
