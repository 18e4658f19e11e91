/*
 * Tests buying an adviser's VIP plan. openBuyVip reaches the purchase screen through the adviser
 * page, and choose taps a plan and waits for its deductions. The tests then check totals,
 * discounts, the period text, whether recharge or pay is offered, the agreement links and the
 * resulting order, follow and coin balance on the server. Adviser pages opened by the static
 * helper are kept in a shared list and destroyed after each test.
 */
package com.britenor.newcfdx;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.britenor.newcfdx.act.BuyVipActivityS;
import com.britenor.newcfdx.act.MyMoneyPackageActivityS;
import com.britenor.newcfdx.act.TeacherCenterActivityS;
import com.britenor.newcfdx.model.UserDataModel;
import com.britenor.newcfdx.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.britenor.newcfdx.Steps.next;
import static com.britenor.newcfdx.Steps.paidRecharge;
import static com.britenor.newcfdx.Steps.text;
import static com.britenor.newcfdx.Steps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyVipTest {

    /**
     * Shared by the static openBuyVip and emptied in closeScreens after every test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void pointAtServer() {
        TestSupport.server();
    }

    /** Adviser pages follow on any VIP order, so none may outlive its test. */
    @After
    public void closeScreens() {
        // Each controller is taken through pause, stop and destroy in that order.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    /** Opens the adviser's page as the lists do and taps its VIP entry. */
    static BuyVipActivityS openBuyVip(int tid) {
        // The explicit component and the int masterId match how the lists open an adviser.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), TeacherCenterActivityS.class).putExtra("masterId", tid);
        ActivityController<TeacherCenterActivityS> controller = Robolectric.buildActivity(TeacherCenterActivityS.class, page).setup();
        opened.add(controller);
        TeacherCenterActivityS teacher = controller.get();
        TestSupport.waitFor(() -> true);
        // Called with the real view rather than null.
        teacher.onClickOpenVip(teacher.findViewById(R.id.textOpenVip));
        return next(teacher, BuyVipActivityS.class);
    }

    static String period(int days) {
        // Built with the same DateUtil calls the screen uses: today's date, a dash, and the date
        // `days` later.
        return DateUtil.getTodayStringDate() + "-" + DateUtil.formatDateToStr(DateUtil.getValidity(new Date(), days));
    }

    /** Lets replies still on their way (the two deductions) arrive. */
    static void settle() {
        // Waits 400 ms of wall-clock time. It is a fixed delay, not a signal that the replies have
        // arrived.
        long end = System.currentTimeMillis() + 400;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Taps a plan, lets its deductions arrive and returns the total to pay. */
    private static String choose(BuyVipActivityS buy, int plan) {
        buy.findViewById(plan).performClick();
        settle();
        return text(buy, R.id.textBuyTotalMoney);
    }

    @Test
    public void newUserSeesPlansAndBuysRightAfterRechargingTheCoinsThatWereShort() {
        TestSupport.newLoggedInUser("新用户");
        BuyVipActivityS buy = openBuyVip(3);
        // The 58-coin month plan minus the 10 coupon gives 48.0. With no coins, only recharge is
        // shown.
        TestSupport.waitFor(() -> text(buy, R.id.textBuyTotalMoney).equals("48.0牛币"));
        settle();
        assertEquals("赵静怡", text(buy, R.id.textNickName));
        assertEquals("执业编号 S0000000000003", text(buy, R.id.textCertificateNo));
        assertEquals("58牛币/30天", text(buy, R.id.btnBuyMonth));
        assertEquals(View.GONE, buy.findViewById(R.id.btnBuyHalfYear).getVisibility());
        assertEquals("-10.0", text(buy, R.id.textYouHuiQuan));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.btnRecharge).getVisibility());
        assertEquals(View.GONE, buy.findViewById(R.id.btnYuECharge).getVisibility());
        buy.findViewById(R.id.btnRecharge).performClick();
        MyMoneyPackageActivityS wallet = next(buy, MyMoneyPackageActivityS.class);
        TestSupport.waitFor(() -> text(wallet, R.id.textYuENiuBi).equals("0"));
        // After recharging 108 and returning, the screen shows pay, since 108 is at least 48.
        paidRecharge(wallet, R.id.btnRecharge108);
        TestSupport.waitFor(() -> text(wallet, R.id.textYuENiuBi).equals("108"));
        wallet.onClickBack(null);
        assertEquals(View.VISIBLE, buy.findViewById(R.id.btnYuECharge).getVisibility());
        buy.findViewById(R.id.btnYuECharge).performClick();
        TestSupport.waitFor(buy::isFinishing);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingPlansRecomputesAndBuyingWithCoinsOrdersFollowsAndCloses() {
        UserDataModel user = TestSupport.newLoggedInUser("买VIP用户");
        TestSupport.creditPaidRecharge(user.getId(), 100);
        TestSupport.server().giveBeans(user.getId(), 20);
        BuyVipActivityS buy = openBuyVip(1);
        // A total of 68 with 10 off the coupon and 20 off the beans implies a 98-coin month plan.
        // The same 30 comes off every plan: 498 becomes 468, 888 becomes 858, and 30 becomes 0.
        TestSupport.waitFor(() -> text(buy, R.id.textBuyTotalMoney).equals("68.0牛币"));
        settle();
        assertEquals("陈明远", text(buy, R.id.textNickName));
        assertEquals("498牛币/180天", text(buy, R.id.btnBuyHalfYear));
        assertEquals("888牛币/360天", text(buy, R.id.btnBuyOneYear));
        assertEquals("7天体验/30牛币", text(buy, R.id.btnBuyOther));
        assertEquals(period(30), text(buy, R.id.textBuyTime));
        assertEquals("-10.0", text(buy, R.id.textYouHuiQuan));
        assertEquals("-20.0", text(buy, R.id.textNiuDou));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.btnYuECharge).getVisibility());

        assertEquals("468.0牛币", choose(buy, R.id.btnBuyHalfYear));
        assertEquals(period(180), text(buy, R.id.textBuyTime));
        // The 100 coins held are below 468, so recharge replaces pay.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.btnRecharge).getVisibility());
        assertEquals("858.0牛币", choose(buy, R.id.btnBuyOneYear));
        assertEquals(period(360), text(buy, R.id.textBuyTime));
        assertEquals("0.0牛币", choose(buy, R.id.btnBuyOther));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.btnYuECharge).getVisibility());
        assertEquals("68.0牛币", choose(buy, R.id.btnBuyMonth));

        TextView protocol = buy.findViewById(R.id.textVPotocol);
        // The two links are, in order, the purchase agreement and the risk notice.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        links[0].onClick(protocol);
        assertTrue(shadowOf(buy).getNextStartedActivity().getStringExtra("url").endsWith("/buyProtocol.html"));
        links[1].onClick(protocol);
        assertTrue(shadowOf(buy).getNextStartedActivity().getStringExtra("url").endsWith("/riskTip.html"));
        // The box starts ticked. Unticking it blocks payment with a toast, and the next tap ticks
        // it again.
        buy.findViewById(R.id.imgVRadioAgree).performClick();
        buy.findViewById(R.id.btnYuECharge).performClick();
        assertEquals("请您先同意《投顾产品购买服务协议》和《风险提示书》", ShadowToast.getTextOfLatestToast());
        buy.findViewById(R.id.imgVRadioAgree).performClick();

        // Two quick taps must still produce only one order, as the order count of 1 below checks.
        // 100 - 68 leaves 32 coins, and the adviser is now followed.
        buy.findViewById(R.id.btnYuECharge).performClick();
        buy.findViewById(R.id.btnYuECharge).performClick();
        TestSupport.waitFor(buy::isFinishing);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(32, TestSupport.server().coins(user.getId()));
        assertEquals(1, TestSupport.post("myDy", "uid=" + user.getId()).getAsJsonArray("order").size());
        assertTrue(TestSupport.post("myfollow", "uid=" + user.getId()).toString().contains("\"tid\":1"));
    }

    @Test
    public void orderRefusedByServerShowsItsMessageAndMayBeTriedAgain() {
        UserDataModel user = TestSupport.newLoggedInUser("余额变动用户");
        TestSupport.creditPaidRecharge(user.getId(), 50);
        BuyVipActivityS buy = openBuyVip(3);
        TestSupport.waitFor(() -> text(buy, R.id.textBuyTotalMoney).equals("48.0牛币"));
        settle();
        // A reward made straight to the server drops the balance from 50 to 40 behind the screen.
        // The screen still offers pay, and the server refuses.
        TestSupport.get("rewardarc", "uid=" + user.getId() + "&aid=1&niubi=10&type=3");
        buy.findViewById(R.id.btnYuECharge).performClick();
        toast("牛币余额不足，请先充值（当前余额40牛币）");
        assertTrue(!buy.isFinishing());
        // 40 + 8 = 48 matches the total, so the retry succeeds and leaves 0 coins.
        TestSupport.creditPaidRecharge(user.getId(), 8);
        buy.findViewById(R.id.btnYuECharge).performClick();
        TestSupport.waitFor(buy::isFinishing);
        assertEquals(0, TestSupport.server().coins(user.getId()));
    }
}
