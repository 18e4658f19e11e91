/*
 * Covers the Q&A list and asking an adviser a question, seeding through TestSupport and reading
 * server state back through myQuestions and the follow and coin queries. The Q&A test pages
 * through the whole list with a small page size, follows and rewards one answer's adviser, then
 * moves on to asking. The ask tests either pick an adviser from a list or arrive from an adviser
 * page with one chosen, and check the empty, emoji-filtered and logged-out cases.
 */
package com.britenor.newcfdx;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.britenor.newcfdx.act.AskAnswerActivityS;
import com.britenor.newcfdx.act.PublishAskActivityS;
import com.britenor.newcfdx.act.TeacherCenterActivityS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.RefreshUserEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.britenor.newcfdx.Steps.loadMore;
import static com.britenor.newcfdx.Steps.next;
import static com.britenor.newcfdx.Steps.row;
import static com.britenor.newcfdx.Steps.rows;
import static com.britenor.newcfdx.Steps.started;
import static com.britenor.newcfdx.Steps.tapRow;
import static com.britenor.newcfdx.Steps.text;
import static com.britenor.newcfdx.Steps.vis;
import static com.britenor.newcfdx.Steps.toast;
import static com.britenor.newcfdx.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Q&A list (follow, reward, ask) and asking an adviser a question. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    @Before
    public void pointAtServer() {
        TestSupport.server();
        // Toasts are cleared before each test so the toast checks start fresh.
        ShadowToast.reset();
    }

    /** Contents of the user's questions as the server holds them. */
    private static List<String> myQuestions() {
        // Entries take the form "tid:content", so a check covers both the adviser and the text, as
        // in "2:老师好，突破后怎么操作？".
        List<String> out = new ArrayList<>();
        // Only the first page of the user's questions is read.
        for (JsonElement q : TestSupport.get("mymessage", "uid=" + APPGlobal.getUserId() + "&page=1").getAsJsonArray("info")) {
            out.add(q.getAsJsonObject().get("tid").getAsInt() + ":" + q.getAsJsonObject().get("content").getAsString());
        }
        return out;
    }

    @Test
    public void qaListPagesFollowsTheAdviserRewardsAnAnswerAndLeadsToAsking() {
        TestSupport.newLoggedInUser("提问者");
        // A page size of 2 makes the list span many pages.
        TestSupport.server().setPageSize(2);
        AskAnswerActivityS qa = Robolectric.buildActivity(AskAnswerActivityS.class).setup().get();
        ListView list = rows(qa, 2);
        Steps.loadMoreOffline(qa); // the failed page is asked for again below
        // loadMore returns the status text. The loop ends on "没有更多了", and every pass must leave
        // more than 2 rows.
        while (!loadMore(qa).equals("没有更多了")) {
            assertTrue(list.getAdapter().getCount() > 2);
        }
        List<String> asked = new ArrayList<>();
        int rate = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            asked.add(text(row(list, i), R.id.textAsk));
            // Keeps the index of the interest-rate question, or -1 if it is absent.
            rate = text(row(list, i), R.id.textAsk).equals("利率下行对哪些行业有利？") ? i : rate;
        }
        int first = asked.indexOf("现在适合加仓吗？");
        // These three questions must appear next to each other and in this order.
        assertEquals(asked.subList(first, first + 3), java.util.Arrays.asList("现在适合加仓吗？", "放量突破后回踩怎么处理？", "利率下行对哪些行业有利？"));
        // Equal sizes of the list and its set mean no question appears twice.
        assertEquals(asked.size(), new java.util.HashSet<>(asked).size()); // pages are added, never repeated
        View answer = row(list, rate);
        assertEquals("赵静怡", text(answer, R.id.textNickName));
        assertEquals("对高股息和成长行业的估值都有支撑。", text(answer, R.id.textAnswer));

        answer.findViewById(R.id.textAddCare).performClick();
        // An effectively final copy so the lambda can use the index.
        final int r = rate;
        TestSupport.waitFor(() -> text(row(list, r), R.id.textAddCare).equals("- 关注"));
        JsonArray follows = TestSupport.post("myfollow", "uid=" + APPGlobal.getUserId()).getAsJsonArray("info");
        // The follow goes to the answering adviser, whose id is 3.
        assertEquals(3, follows.get(0).getAsJsonObject().get("id").getAsInt());

        row(list, rate).findViewById(R.id.imgVShang).performClick();
        assertEquals(View.VISIBLE, vis(qa, R.id.layoutDaShang));
        // The reward panel opens with a recharge button before any coins are credited.
        assertEquals(View.VISIBLE, vis(qa, R.id.btnRecharge));
        TestSupport.creditPaidRecharge(APPGlobal.getUserId(), 6);
        Steps.reloadCoins(qa);
        EventBus.getDefault().post(new RefreshUserEvent()); // the user's data changed: the open panel follows
        // After a 6-coin credit the panel shows 6, and the 6-coin reward then brings the balance
        // to 0.
        assertEquals("6", text(qa, R.id.textYuE));
        qa.findViewById(R.id.btnDaShang6).performClick();
        qa.findViewById(R.id.btnYuECharge).performClick();
        toast("打赏成功，感谢您的支持");
        assertEquals(0, TestSupport.server().coins(APPGlobal.getUserId()));
        assertEquals(View.GONE, vis(qa, R.id.layoutDaShang));

        row(list, rate).findViewById(R.id.imgVShang).performClick();
        // With the panel open, back closes only the panel and leaves the activity running.
        qa.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, vis(qa, R.id.layoutDaShang));
        assertFalse(qa.isFinishing());
        qa.onClickGoToAsk(null);
        started(qa, PublishAskActivityS.class);
    }

    @Test
    public void askAQuestionPickingAnAdviserWithItsChecksAndEmojiFilter() {
        TestSupport.newLoggedInUser("新股民");
        // With a page size of 3, the adviser list shows 3 rows, grows to 4 with one more page, and
        // then has no more.
        TestSupport.server().setPageSize(3);
        PublishAskActivityS ask = Robolectric.buildActivity(PublishAskActivityS.class).setup().get();
        ListView list = rows(ask, 3); // the advisers who take questions
        Steps.loadMoreOffline(ask);
        assertEquals("加载成功", loadMore(ask, 4));
        assertEquals("没有更多了", loadMore(ask, 4));
        Steps.pull(ask, false);
        // Pulling to refresh resets the list to 3 rows without repeating advisers.
        rows(ask, 3); // a refresh lists each adviser once
        // Publishing before an adviser is chosen gives the choose-an-adviser toast.
        ask.onClickPublishAsk(null);
        toast("请选择讲师后再留言");

        // Tapping row 1 selects its adviser and swaps the list for the editor.
        tapRow(list, 1);
        assertEquals(View.VISIBLE, vis(ask, R.id.layoutEditLiuYan));
        assertEquals(View.GONE, vis(ask, R.id.listViewController));
        assertEquals("林晓峰", text(ask.findViewById(R.id.layoutEditLiuYan), R.id.textNickName));
        ask.findViewById(R.id.textVPublish).performClick();
        toast("留言内容不可以为空");

        EditText edit = ask.findViewById(R.id.editAskContent);
        // Each piece is inserted at the cursor. The emoji are dropped, leaving only the plain
        // text.
        for (String typed : new String[]{"😀", "老师好", "👍", "，突破后怎么操作？"}) {
            edit.getText().insert(edit.getSelectionStart(), typed);
        }
        assertEquals("老师好，突破后怎么操作？", edit.getText().toString());
        ask.findViewById(R.id.textVPublish).performClick();
        toast("提问成功，请等待老师回复");
        // A successful post clears the editor, and the server holds the question under adviser 2.
        assertEquals("", edit.getText().toString());
        assertTrue(myQuestions().contains("2:老师好，突破后怎么操作？"));

        // Choosing another adviser hides the editor and shows the 3-row list again.
        ask.onClickSelOtherLec(null);
        assertEquals(View.GONE, vis(ask, R.id.layoutEditLiuYan));
        rows(ask, 3);
    }

    @Test
    public void askFromTheAdviserPageIsReadyForThatAdviser() {
        TestSupport.newLoggedInUser("老粉丝");
        TeacherCenterActivityS adviser = Robolectric.buildActivity(TeacherCenterActivityS.class,
                new Intent().putExtra("masterId", 3)).setup().get();
        // Waits until the adviser page has loaded adviser 3's name.
        TestSupport.waitFor(() -> text(adviser, R.id.textNickName).equals("赵静怡"));
        adviser.findViewById(R.id.textGotoAsk).performClick();
        PublishAskActivityS ask = next(adviser, PublishAskActivityS.class);
        // Arriving from the adviser page opens the editor with that adviser already chosen.
        assertEquals(View.VISIBLE, vis(ask, R.id.layoutEditLiuYan));
        assertEquals("赵静怡", text(ask.findViewById(R.id.layoutEditLiuYan), R.id.textNickName));
        type(ask, R.id.editAskContent, "降息周期买什么？");
        ask.onClickPublishAsk(null);
        toast("提问成功，请等待老师回复");
        assertTrue(myQuestions().contains("3:降息周期买什么？"));

        APPGlobal.UserDataBean = null; // a logged-out user is sent to log in and keeps the text
        type(ask, R.id.editAskContent, "还在吗？");
        ask.onClickPublishAsk(null);
        // The login screen starts and the typed text stays in the editor.
        started(ask, com.britenor.newcfdx.act.LoginActivityS.class);
        assertEquals("还在吗？", text(ask, R.id.editAskContent));
    }
}
