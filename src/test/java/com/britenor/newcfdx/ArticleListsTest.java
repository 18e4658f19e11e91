/*
 * Checks the home feed, the recommended and activities lists and a topic screen against the test
 * server. Each test builds a screen with Robolectric and waits for rows to arrive. It then taps
 * rows or buttons through the Steps helpers and checks which activity was started and with which
 * extras. Small server page sizes keep lists short, so paging, failed loads and the end-of-list
 * message all happen within a few rows.
 */
package com.britenor.newcfdx;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.britenor.newcfdx.act.ActionActivityS;
import com.britenor.newcfdx.act.ArticleDetailActivityS;
import com.britenor.newcfdx.act.AskAnswerActivityS;
import com.britenor.newcfdx.act.LoginActivityS;
import com.britenor.newcfdx.act.MessDetailActivityS;
import com.britenor.newcfdx.act.NiuRenBangActivityS;
import com.britenor.newcfdx.act.RecommendActivityS;
import com.britenor.newcfdx.act.SeachLecActivityS;
import com.britenor.newcfdx.model.IndexArticleModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.britenor.newcfdx.Steps.loadMore;
import static com.britenor.newcfdx.Steps.next;
import static com.britenor.newcfdx.Steps.rows;
import static com.britenor.newcfdx.Steps.started;
import static com.britenor.newcfdx.Steps.tapRow;
import static com.britenor.newcfdx.Steps.text;
import static com.britenor.newcfdx.Steps.vis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's ways into the article screens, the recommended and activities lists, and a topic. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListsTest {

    @Before
    public void pointAtServer() {
        // Runs before each test, so the server is in place before any screen the test builds sends
        // a request.
        TestSupport.server();
    }

    /**
     * Position 0 is the feed's top row of entry buttons, not an IndexArticleModel, so the search
     * starts at 1 to avoid a ClassCastException. An id that is absent fails the test here rather
     * than returning a bad index.
     */
    private static int rowOf(ListView list, int articleId) {
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (((IndexArticleModel) list.getAdapter().getItem(i)).getId() == articleId) {
                return i;
            }
        }
        throw new AssertionError("no article " + articleId);
    }

    @Test
    public void homeTabOpensTheArticleAndAdviserScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView feed = main.findViewById(R.id.listView);
        // The feed loads asynchronously, so rows are read only after more than five adapter
        // entries exist.
        TestSupport.waitFor(() -> feed.getAdapter().getCount() > 5);
        View top = Steps.row(feed, 0);
        int[] buttons = {R.id.layoutRecommend, R.id.layoutTeacher, R.id.layoutAction, R.id.layoutAskAnswer};
        Class<?>[] screens = {RecommendActivityS.class, NiuRenBangActivityS.class, ActionActivityS.class, AskAnswerActivityS.class};
        // buttons and screens are parallel arrays: the i-th button must start the i-th screen.
        // started is checked after every click, so each intent is matched alone.
        for (int i = 0; i < buttons.length; i++) {
            top.findViewById(buttons[i]).performClick();
            started(main, screens[i]);
        }
        // Rows are found by article id, not fixed positions, so the checks do not depend on the
        // order the server returns.
        tapRow(feed, rowOf(feed, 2));
        assertEquals("2", started(main, MessDetailActivityS.class).getStringExtra("articleId"));
        tapRow(feed, rowOf(feed, 3)); // a VIP article asks a logged-out reader to log in
        started(main, LoginActivityS.class);
        tapRow(feed, rowOf(feed, 1)); // a pinned VIP-free article opens for everyone
        assertEquals("1", started(main, MessDetailActivityS.class).getStringExtra("articleId"));

        main.findViewById(R.id.imgVSearch).performClick();
        started(main, SeachLecActivityS.class);

        // The article tab reuses the same ListView. An adapter count of exactly 3 shows the new
        // list has replaced the feed.
        main.findViewById(R.id.textTabArticle).performClick();
        TestSupport.waitFor(() -> feed.getAdapter().getCount() == 3);
        tapRow(feed, 1);
        // The topic screen receives articleId as an int, unlike the String extra the article page
        // gets. A missing extra gives -1 and fails.
        assertEquals(2, started(main, ArticleDetailActivityS.class).getIntExtra("articleId", -1));
    }

    @Test
    public void recommendedAndActivitiesListsPageRefreshAndOpenAnArticle() {
        // With pages of 3, the first load fills 3 rows and each later page adds at most 3.
        TestSupport.server().setPageSize(3);
        RecommendActivityS recommended = Robolectric.buildActivity(RecommendActivityS.class).setup().get();
        ListView list = rows(recommended, 3);
        Steps.loadMoreOffline(recommended);
        assertEquals("加载成功", loadMore(recommended, 4)); // the failed page is asked for again
        assertEquals("没有更多了", loadMore(recommended, 4));
        assertTrue(text(Steps.row(list, 3), R.id.textTitle).endsWith("基金定投的三个常见误区"));
        // After a pull-to-refresh the list is back to its first 3 rows. Loading more then succeeds
        // again, so the paging position was reset.
        Steps.pull(recommended, false);
        rows(recommended, 3);
        assertEquals("加载成功", loadMore(recommended, 4)); // paging starts over after a refresh
        tapRow(list, 2);
        assertEquals("7", started(recommended, MessDetailActivityS.class).getStringExtra("articleId"));

        // One row per page makes the activities list repeat the same fail, retry and end steps
        // with counts 1 and 2.
        TestSupport.server().setPageSize(1);
        ActionActivityS activities = Robolectric.buildActivity(ActionActivityS.class).setup().get();
        list = rows(activities, 1);
        Steps.loadMoreOffline(activities);
        assertEquals("加载成功", loadMore(activities, 2));
        assertEquals("没有更多了", loadMore(activities, 2));
        tapRow(list, 1);
        assertEquals("10", started(activities, MessDetailActivityS.class).getStringExtra("articleId"));
    }

    @Test
    public void topicShowsCoverTitleCatalogueAndInfoAndOpensAnArticle() {
        // Unlike the article page, the topic screen reads articleId as an int.
        Intent intent = new Intent().putExtra("articleId", 2);
        ArticleDetailActivityS topic = Robolectric.buildActivity(ArticleDetailActivityS.class, intent).setup().get();
        ListView list = rows(topic, 3);
        assertEquals("短线技巧合集", text(topic, R.id.textTitle));
        assertEquals("从量价关系到均线系统，系统学习短线技巧。", text(topic, R.id.textArticleInfo));
        assertTrue(text(Steps.row(list, 1), R.id.textTitle).endsWith("技术指标入门：均线系统怎么看"));
        View info = topic.findViewById(R.id.layoutInfo);
        // The info panel starts hidden. The tab handlers are called directly with a null view, and
        // switching tabs swaps the panel with the catalogue list.
        assertEquals(View.GONE, info.getVisibility());
        topic.onClickTabInfo(null);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(View.GONE, vis(topic, R.id.listViewController));
        topic.onClickTabCatalog(null);
        assertEquals(View.GONE, info.getVisibility());
        // Catalogue row 0 opens the article page, which is built and waited on until its title
        // text arrives.
        tapRow(list, 0);
        MessDetailActivityS article = next(topic, MessDetailActivityS.class);
        TestSupport.waitFor(() -> text(article, R.id.textMessTitle).equals("短线实战：如何识别放量突破的真假"));
    }
}
