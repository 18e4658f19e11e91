/*
 * Robolectric tests for the adviser leaderboard, adviser search and the adviser's page, plus one
 * check run across nine list adapters that a recycled row shown for an adviser with no avatar
 * drops the earlier image. Expected names, follower counts and texts come from the test server,
 * and fans reads a follower count straight from the teacherdetail endpoint, so screen values can
 * be compared with the server's data. Steps helpers wait for rows, load further pages, tap rows
 * and catch started activities. Tests that set the page size to 2 use loadMore to see paging
 * continue and then end.
 */
package com.britenor.newcfdx;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenor.newcfdx.act.AskAnswerActivityS;
import com.britenor.newcfdx.act.BuyVipActivityS;
import com.britenor.newcfdx.act.LoginActivityS;
import com.britenor.newcfdx.act.MessDetailActivityS;
import com.britenor.newcfdx.act.MyLiuYanActivityS;
import com.britenor.newcfdx.act.NiuRenBangActivityS;
import com.britenor.newcfdx.act.SeachLecActivityS;
import com.britenor.newcfdx.act.TeacherCenterActivityS;
import com.britenor.newcfdx.adapter.AskAnswerAdapterS;
import com.britenor.newcfdx.adapter.FollowLecVipAdapterS;
import com.britenor.newcfdx.adapter.KBaseAdapter;
import com.britenor.newcfdx.adapter.MyCareLectureAdapterS;
import com.britenor.newcfdx.adapter.MyCareVipLectureAdapterS;
import com.britenor.newcfdx.adapter.MyLiuYanAdapterS;
import com.britenor.newcfdx.adapter.MyOrderAdapters;
import com.britenor.newcfdx.adapter.NiuRenBangAdapterS;
import com.britenor.newcfdx.adapter.SearchLecResultAdapterS;
import com.britenor.newcfdx.adapter.SelLectureAdapterS;
import com.britenor.newcfdx.http.HttpEngine;
import com.britenor.newcfdx.model.AskAnswerModel;
import com.britenor.newcfdx.model.FollowLecVipModel;
import com.britenor.newcfdx.model.MyCareLectureModel;
import com.britenor.newcfdx.model.MyLiuYanModel;
import com.britenor.newcfdx.model.MyOrderModel;
import com.britenor.newcfdx.model.NiuRenModel;
import com.britenor.newcfdx.model.SearchLecResultModel;
import com.britenor.newcfdx.model.SelLectureModel;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.britenor.newcfdx.Steps.glideUrl;
import static com.britenor.newcfdx.Steps.loadMore;
import static com.britenor.newcfdx.Steps.row;
import static com.britenor.newcfdx.Steps.rows;
import static com.britenor.newcfdx.Steps.started;
import static com.britenor.newcfdx.Steps.tapRow;
import static com.britenor.newcfdx.Steps.text;
import static com.britenor.newcfdx.Steps.vis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leaderboard, adviser search and the adviser's page. */
@RunWith(RobolectricTestRunner.class)
public class AdvisersTest {

    @Before
    public void pointAtServer() {
        TestSupport.server();
    }

    /**
     * Posts the adviser id to teacherdetail and returns info.fans; the leaderboard and adviser
     * page compare their counts with it, and the follow test uses it to measure the change.
     */
    private static int fans(int tid) {
        return TestSupport.post("teacherdetail", "tid=" + tid).getAsJsonObject("info").get("fans").getAsInt();
    }

    /** A row of an adviser with an avatar, recycled for one without: the old load goes and the default head shows. */
    private static <T> void recycledForBlankAvatar(KBaseAdapter<T> adapter, Class<T> type) throws Exception {
        // Gson reads the unquoted keys and single quotes, building two items of the adapter's
        // model type; the first avatar is a relative path, shown prefixed with
        // HttpEngine.HttpHeadUrl.
        adapter.setItems(Arrays.asList(new Gson().fromJson("{avatar:'img/t1.png'}", type), new Gson().fromJson("{avatar:''}", type)));
        View row = adapter.getView(0, null, null);
        ImageView head = row.findViewById(R.id.imgVHead);
        assertEquals(HttpEngine.HttpHeadUrl + "img/t1.png", glideUrl(head));
        // Position 1 reuses row 0's view, so the same ImageView must lose its tag and show the
        // default head; the model class name is the failure message, so a failure names the
        // adapter.
        adapter.getView(1, row, null);
        assertNull(type.getSimpleName(), head.getTag());
        assertEquals(R.drawable.icon_nologin_head, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void adviserRowsRecycledForABlankAvatarDropTheOldOne() throws Exception {
        TestSupport.newLoggedInUser("头像用户");
        // Every adapter is given a live activity; MyLiuYanAdapterS gets its own screen and the
        // rest share the question screen.
        AskAnswerActivityS qa = Robolectric.buildActivity(AskAnswerActivityS.class).setup().get();
        recycledForBlankAvatar(new AskAnswerAdapterS(qa), AskAnswerModel.class);
        recycledForBlankAvatar(new MyLiuYanAdapterS(Robolectric.buildActivity(MyLiuYanActivityS.class).setup().get()), MyLiuYanModel.class);
        recycledForBlankAvatar(new FollowLecVipAdapterS(qa), FollowLecVipModel.class);
        recycledForBlankAvatar(new MyCareLectureAdapterS(qa), MyCareLectureModel.class);
        recycledForBlankAvatar(new MyCareVipLectureAdapterS(qa), FollowLecVipModel.class);
        recycledForBlankAvatar(new NiuRenBangAdapterS(qa), NiuRenModel.class);
        recycledForBlankAvatar(new SearchLecResultAdapterS(qa), SearchLecResultModel.class);
        recycledForBlankAvatar(new MyOrderAdapters(qa), MyOrderModel.class);
        recycledForBlankAvatar(new SelLectureAdapterS(qa), SelLectureModel.class);
    }

    @Test
    public void leaderboardRanksByFollowersAndByLikesWithMedalsAndOpensAnAdviser() {
        NiuRenBangActivityS board = Robolectric.buildActivity(NiuRenBangActivityS.class).setup().get();
        // Waits for the five advisers, ordered by followers.
        ListView list = rows(board, 5);
        String[] byFollowers = {"陈明远", "林晓峰", "赵静怡", "王立诚", "孙博文"};
        int[] medals = {R.drawable.ic_pai_jin, R.drawable.ic_pai_yin, R.drawable.ic_pai_tong};
        for (int i = 0; i < 5; i++) {
            View r = row(list, i);
            assertEquals(byFollowers[i], text(r, R.id.textVName));
            assertEquals(String.valueOf(fans(i + 1)), text(r, R.id.textVPaiseOrCareNum));
            // The top three show a gold, silver or bronze background with no number; from the
            // fourth row on, the rank is printed.
            assertEquals(i < 3 ? "" : String.valueOf(i + 1), text(r, R.id.textVIndex));
            if (i < 3) {
                assertEquals(medals[i], shadowOf(r.findViewById(R.id.textVIndex).getBackground()).getCreatedFromResId());
            }
        }
        // Switching to likes reorders the list; the wait ends once the third row changes.
        board.onClickPraiseNum(null);
        TestSupport.waitFor(() -> text(row(list, 2), R.id.textVName).equals("王立诚"));
        assertEquals(board.getResources().getColor(R.color.color_niuquan_tabon), ((TextView) board.findViewById(R.id.textTabPraiseNum)).getCurrentTextColor());
        assertEquals("陈明远", text(row(list, 0), R.id.textVName)); // the most liked articles
        tapRow(list, 0);
        // Tapping a row opens the adviser's page with the id passed as the int extra masterId.
        assertEquals(1, started(board, TeacherCenterActivityS.class).getIntExtra("masterId", -1));
        board.onClickCareNum(null);
        TestSupport.waitFor(() -> text(row(list, 2), R.id.textVName).equals("赵静怡"));

        // Records the third row's name each time the adapter reports new data.
        java.util.List<String> shown = new java.util.ArrayList<>(); // the third row each time the list changes
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shown.add(text(row(list, 2), R.id.textVName));
            }
        });
        // Switching to likes and back before that reply lands: only the follower-ordered list is
        // ever shown, so the late likes reply is dropped.
        board.onClickPraiseNum(null);
        board.onClickCareNum(null); // back before the likes arrive: they are not shown under this tab
        TestSupport.waitFor(() -> shown.contains("赵静怡"));
        assertEquals(java.util.Collections.singletonList("赵静怡"), shown);
    }

    @Test
    public void searchAdvisersFromTheKeyboardPagedWithNoResultTextOpenAndCancel() {
        // With two results per page, the third result needs a second page and a further request
        // reports there are no more.
        TestSupport.server().setPageSize(2);
        SeachLecActivityS search = Robolectric.buildActivity(SeachLecActivityS.class).setup().get();
        EditText name = search.findViewById(R.id.editLecName);
        name.setText("资");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = rows(search, 2);
        assertEquals("加载成功", loadMore(search, 3));
        assertEquals("没有更多了", loadMore(search, 3));
        assertEquals("王立诚", text(row(list, 2), R.id.textNickName));
        assertEquals("基金投资顾问，帮助投资者做好资产配置", text(row(list, 2), R.id.textShortInfo));

        name.setText("不存在的老师");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match hides the list and shows the no-data text; the next search hides
        // that text at once.
        TestSupport.waitFor(() -> vis(search, R.id.textNoDataInfo) == View.VISIBLE);
        assertEquals(View.GONE, vis(search, R.id.listViewController));

        name.setText("林晓峰");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, vis(search, R.id.textNoDataInfo));
        rows(search, 1);
        tapRow(list, 0);
        assertEquals(2, started(search, TeacherCenterActivityS.class).getIntExtra("masterId", -1));
        // Cancelling clears the search text and closes the screen.
        search.cancelSearch(null);
        assertEquals("", name.getText().toString());
        assertTrue(search.isFinishing());
    }

    @Test
    public void adviserPageAsksALoggedOutUserToLogIn() {
        TeacherCenterActivityS page = Robolectric.buildActivity(TeacherCenterActivityS.class,
                new Intent().putExtra("masterId", 1)).setup().get();
        // Opening the page logged out shows the login prompt; confirming opens the login screen
        // and closes the page.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请您先登录", ((TextView) dialog.findViewById(R.id.textInfo)).getText().toString());
        dialog.findViewById(R.id.textConfirm).performClick();
        started(page, LoginActivityS.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void adviserPageHeaderTabsFollowSubscribeIntroAndShare() {
        TestSupport.newLoggedInUser("关注者");
        TestSupport.server().setPageSize(2);
        TeacherCenterActivityS page = Robolectric.buildActivity(TeacherCenterActivityS.class,
                new Intent().putExtra("masterId", 1)).setup().get();
        // Waits for the first page of two articles.
        ListView list = rows(page, 2);
        Steps.loadMoreOffline(page); // the failed page is asked for again
        assertEquals("陈明远", text(page, R.id.textNickName));
        assertEquals(View.VISIBLE, vis(page, R.id.imgVVip));
        assertEquals(String.valueOf(fans(1)), text(page, R.id.textCareNum));
        assertEquals("简介：十五年证券研究经验，专注价值投资与行业轮动", text(page, R.id.textShortInfo));
        assertEquals("加载成功", loadMore(page, 3)); // the next page is added below the first
        assertTrue(text(row(list, 0), R.id.textTitle).endsWith("下半年市场展望：结构性机会仍是主线"));
        assertTrue(text(row(list, 2), R.id.textTitle).endsWith("投教活动：周末线上直播答疑"));
        tapRow(list, 2);
        // Article rows pass their id as the string extra articleId; the adviser id reaches the VIP
        // screen as a string too.
        assertEquals("10", started(page, MessDetailActivityS.class).getStringExtra("articleId"));

        page.onClickTabLiuYan(null);
        // The wait ends only when the rows are question rows, since switching tabs replaces the
        // list's content.
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0 && row(list, 0).findViewById(R.id.textVAsk) != null);
        assertEquals("问：现在适合加仓吗？", text(row(list, list.getAdapter().getCount() - 1), R.id.textVAsk));
        assertEquals("提问", text(page, R.id.textGotoAsk));
        Steps.offline(true);
        page.onClickTabArticle(null); // the reload fails: the questions stay on screen, a tap on one opens nothing
        Steps.settled(page);
        tapRow(list, 0);
        assertNull(shadowOf(page).getNextStartedActivity());
        Steps.offline(false);
        page.onClickTabArticle(null);
        rows(page, 2);

        // Following adds one to the server's count and unfollowing takes it back, each checked
        // once the button label has changed.
        int before = fans(1);
        page.onClickCareOrCancel(null);
        TestSupport.waitFor(() -> text(page, R.id.textAddCare).equals("已关注"));
        assertEquals(before + 1, fans(1));
        page.onClickCareOrCancel(null);
        TestSupport.waitFor(() -> text(page, R.id.textAddCare).equals("+ 关注"));
        assertEquals(before, fans(1));

        page.findViewById(R.id.textOpenVip).performClick();
        assertEquals("1", started(page, BuyVipActivityS.class).getStringExtra("masterId"));

        page.onClickShare(null);
        assertEquals(View.VISIBLE, vis(page, R.id.layoutShare));
        page.shareWeiXin(null);
        ShareAction shared = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        assertEquals("陈明远", shared.getTitle());
        // The shared link is built from the server's base URL.
        assertEquals(TestSupport.server().baseUrl() + "page/share.html", shared.getUrl());
        assertEquals(View.GONE, vis(page, R.id.layoutShare));

        // Tapping the short intro opens a dialog that repeats the same text; confirming closes it
        // and the page stays open.
        page.findViewById(R.id.textShortInfo).performClick();
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals("讲师简介", ((TextView) intro.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(text(page, R.id.textShortInfo), ((TextView) intro.findViewById(R.id.textInfo)).getText().toString());
        intro.findViewById(R.id.textConfirm).performClick();
        assertFalse(intro.isShowing());
        assertFalse(page.isFinishing());
    }
}
