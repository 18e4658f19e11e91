/*
 * Checks the main screen's four tabs (home, news, care and my) as they load data from the server
 * that TestSupport provides. Each test builds a fresh MainActivity, switches tabs by clicking a
 * tab button, and finds the tab's fragment in the support fragment manager. It then polls with
 * TestSupport.waitFor until lists, pages or toasts reach the expected state. Paging runs through
 * each fragment's loadMore and refreshing through PullToRefreshLayout.autoRefresh. The server's
 * page size is changed where page edges need to show. Logged-in cases log a user in through
 * TestSupport.newLoggedInUser before the tab is shown.
 */
package com.britenor.newcfdx;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.britenor.newcfdx.act.LoginActivityS;
import com.britenor.newcfdx.act.MyWebviewActivity;
import com.britenor.newcfdx.adapter.ArticleAdapterS;
import com.britenor.newcfdx.adapter.FollowLecVipAdapterS;
import com.britenor.newcfdx.app.APPGlobal;
import com.britenor.newcfdx.event.UserLoginedEvent;
import com.britenor.newcfdx.fragmentview.BaseFragment;
import com.britenor.newcfdx.fragmentview.CareFragment;
import com.britenor.newcfdx.fragmentview.HomeFragment;
import com.britenor.newcfdx.fragmentview.MyFragment;
import com.britenor.newcfdx.fragmentview.NewsFragment;
import com.britenor.newcfdx.model.IndexArticleModel;
import com.britenor.newcfdx.model.UserDataModel;
import com.britenor.newcfdx.refreshload.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.britenor.newcfdx.Steps.started;
import static com.britenor.newcfdx.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Rebuilt before each test, so tabs and lists start empty each time.
     */
    private MainActivity main;

    @Before
    public void openMainScreen() {
        // Called only for its effect, before the screen is built; the returned server is not kept
        // here.
        TestSupport.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the root view of the tab's fragment once the tab is shown; fails through fragment()
     * if the click added no fragment of that type.
     */
    private View tab(int tabId, Class<? extends Fragment> type) {
        main.findViewById(tabId).performClick();
        TestSupport.waitFor(() -> true);
        return fragment(type).getView();
    }

    /**
     * Picks the first added fragment of the given class, matching by type rather than by tag or
     * id.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Fails the test, naming the class, when no such fragment is attached.
        throw new AssertionError(type + " not added");
    }

    @Test
    public void homeFeedBannerPagingTopicsAndBack() {
        View home = tab(R.id.tabMainHome, HomeFragment.class);
        ListView list = home.findViewById(R.id.listView);
        // 11 rows: the banner row plus a first page of 10 of the server's 11 articles.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        // row 0 holds the banner and the four buttons; pinned articles follow it
        assertEquals(1, ((IndexArticleModel) list.getAdapter().getItem(1)).getDing());
        // Row 3 is an ordinary article, past the pinned ones.
        assertEquals(0, ((IndexArticleModel) list.getAdapter().getItem(3)).getDing());
        // Builds row 0 by hand so the banner is inflated and filled before its pages are looked
        // at.
        list.getAdapter().getView(0, null, list);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        ConvenientBanner<?> banner = home.findViewById(R.id.convenientBanner);
        // More than one child means the banner has its pages laid out; tapping the first one opens
        // the web page screen.
        assertTrue(banner.getChildCount() > 1);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        started(main, MyWebviewActivity.class);

        PullToRefreshLayout pull = home.findViewById(R.id.listViewController);
        // One-element array so the anonymous observer can count changes; a plain local would have
        // to be effectively final.
        int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        pull.autoRefresh();
        // The refresh notifies exactly once and keeps 11 rows, so it replaces the first page
        // instead of appending it again.
        TestSupport.waitFor(() -> changes[0] == 1);
        assertEquals(11, list.getAdapter().getCount());
        HomeFragment fragment = fragment(HomeFragment.class);
        fragment.loadMore();
        // Worked numbers: 11 rows hold 10 articles, and the next page adds the 11th, giving 12.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);

        home.findViewById(R.id.textTabArticle).performClick();
        // Switching to the article sub-tab swaps the adapter of the same ListView to
        // ArticleAdapterS.
        TestSupport.waitFor(() -> list.getAdapter() instanceof ArticleAdapterS && list.getAdapter().getCount() > 0);
        // onBackPressed returns false on this sub-tab, and the list keeps all 12 rows.
        assertTrue(fragment.onBackPressed() == false);
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void newsShowsTodayHeaderTagsStocksAndOlderPages() {
        View news = tab(R.id.tabMainNews, NewsFragment.class);
        ViewGroup body = news.findViewById(R.id.layoutBody);
        // The body holds one child per loaded day, and the first load shows only one.
        TestSupport.waitFor(() -> body.getChildCount() == 1);
        TextView header = news.findViewById(R.id.textDatetime);
        // The header is a yyyy-MM-dd date, three spaces and the weekday.
        assertTrue(header.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d   星期[一二三四五六日]"));
        ViewGroup page = (ViewGroup) body.getChildAt(0);
        boolean tagged = false;
        boolean stocks = false;
        for (int i = 0; i < page.getChildCount(); i++) {
            View row = page.getChildAt(i);
            // A tagged title starts with a space, one of three sentiment tags, then another space.
            tagged |= ((TextView) row.findViewById(R.id.textTitle)).getText().toString().matches(" (利好|利空|中性) .+");
            stocks |= row.findViewById(R.id.textStock).getVisibility() == View.VISIBLE
                    && ((TextView) row.findViewById(R.id.textStock)).getText().toString().contains("%");
        }
        // Both kinds must appear somewhere in the day's rows, not necessarily on the same row.
        assertTrue(tagged && stocks);

        PullToRefreshLayout pull = news.findViewById(R.id.listViewController);
        pull.autoRefresh();
        // A refresh brings the body back to one non-empty day.
        TestSupport.waitFor(() -> body.getChildCount() == 1 && ((ViewGroup) body.getChildAt(0)).getChildCount() > 0);
        String firstDay = header.getText().toString();
        NewsFragment fragment = fragment(NewsFragment.class);
        fragment.loadMore();
        TestSupport.waitFor(() -> body.getChildCount() == 2);
        // Each loadMore appends an older day and the header follows it, so the date differs from
        // the first day's.
        assertNotEquals(firstDay, header.getText().toString());
        fragment.loadMore();
        TestSupport.waitFor(() -> body.getChildCount() == 3);
        fragment.loadMore(); // no older day: the empty page ends paging, and a refresh starts it again
        TestSupport.waitFor(() -> body.getChildCount() == 4);
        pull.autoRefresh();
        // After the empty page, the refresh drops the extra days and starts again from one day.
        TestSupport.waitFor(() -> body.getChildCount() == 1 && ((ViewGroup) body.getChildAt(0)).getChildCount() > 0);
    }

    /** Pulls one page while offline, then the next pages once back online, waiting for each page's rows. */
    private void loadMoreAfterAFailure(BaseFragment tab, ListView list, int... counts) {
        // With no active network, the pull ends at once with a toast instead of a request.
        Steps.offline(true);
        // Clears old toasts so the wait below matches the toast raised by this pull.
        ShadowToast.reset();
        tab.loadMore();
        Steps.toast("当前无网络，请检查您的网络连接！");
        Steps.offline(false);
        // Each count is awaited before the next pull, so pages arrive one at a time.
        for (int n : counts) {
            tab.loadMore();
            TestSupport.waitFor(() -> list.getAdapter().getCount() == n);
        }
    }

    @Test
    public void pageThatFailedToLoadComesWithTheNextPull() {
        View home = tab(R.id.tabMainHome, HomeFragment.class);
        ListView list = home.findViewById(R.id.listView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        TestSupport.server().setPageSize(4); // 11 articles: pages of 4, 4 and 3 under the banner row
        ((PullToRefreshLayout) home.findViewById(R.id.listViewController)).autoRefresh();
        // Worked numbers: the banner row plus a page of 4 gives 5.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 5);
        // The offline pull does not move the page on: the next pulls give 5+4=9 and 9+3=12, the
        // same rows as without the failure.
        loadMoreAfterAFailure(fragment(HomeFragment.class), list, 9, 12);

        TestSupport.server().setPageSize(1);
        // Page size 1 makes each of the adviser's articles its own page.
        UserDataModel user = TestSupport.newLoggedInUser("关注者");
        TestSupport.get("follow", "uid=" + user.getId() + "&tid=1&type=1"); // adviser 1 wrote 3 articles
        ListView care = tab(R.id.tabMainCare, CareFragment.class).findViewById(R.id.listView);
        // The care list has no banner row, so one page of 1 gives one row and the later pulls give
        // 2 and 3.
        TestSupport.waitFor(() -> care.getAdapter().getCount() == 1);
        loadMoreAfterAFailure(fragment(CareFragment.class), care, 2, 3);
    }

    @Test
    public void careAsksLoggedOutUserToLogInAndShowsNoDataOnceLoggedIn() {
        View care = tab(R.id.tabMainCare, CareFragment.class);
        TextView noData = care.findViewById(R.id.textNoDataInfo);
        // Logged out, the care tab uses its no-data text as a login prompt, and tapping it opens
        // the login screen.
        TestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("请您先登录", noData.getText().toString());
        noData.performClick();
        started(main, LoginActivityS.class);

        TestSupport.newLoggedInUser("未关注者"); // follows nobody yet
        // Tapping the all sub-tab reloads with the user now logged in; with nothing followed, the
        // same view shows the no-data text.
        care.findViewById(R.id.textTabAll).performClick();
        TestSupport.waitFor(() -> noData.getVisibility() == View.VISIBLE && noData.getText().toString().equals("暂无数据"));
        noData.performClick();
        // In this state, tapping the no-data text starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void careListsFollowedAdvisersArticlesAndVipAdvisers() {
        UserDataModel user = TestSupport.newLoggedInUser("关注者");
        // Following adviser 1 fills the care list with that adviser's articles.
        TestSupport.get("follow", "uid=" + user.getId() + "&tid=1&type=1");
        View care = tab(R.id.tabMainCare, CareFragment.class);
        ListView list = care.findViewById(R.id.listView);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        int firstPage = list.getAdapter().getCount();
        fragment(CareFragment.class).loadMore();
        TestSupport.waitFor(() -> list.getAdapter().getCount() >= firstPage);
        care.findViewById(R.id.textTabMyVip).performClick();
        // The VIP sub-tab swaps the adapter to FollowLecVipAdapterS and lists the followed
        // advisers.
        TestSupport.waitFor(() -> list.getAdapter() instanceof FollowLecVipAdapterS && list.getAdapter().getCount() > 0);
    }

    @Test
    public void myTabLoggedOutAsksForLoginOnEachEntry() {
        View my = tab(R.id.tabMainMy, MyFragment.class);
        // Logged out, the nickname field shows the login prompt.
        assertEquals("点击登录", text(my, R.id.textNickName));
        int[] entries = {R.id.layoutMyMoneyPackage, R.id.layoutMyVip, R.id.layoutYouHuiQuan, R.id.layoutMySave,
                R.id.layoutMyCare, R.id.layoutMessCenter, R.id.layoutSetting};
        for (int entry : entries) {
            // Reset per entry so the toast checked belongs to this tap; started() also consumes
            // the intent, so each pass sees its own screen.
            ShadowToast.reset();
            my.findViewById(entry).performClick();
            started(main, LoginActivityS.class);
            assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
        }
        // The avatar leads to login as well.
        my.findViewById(R.id.imgVHead).performClick();
        started(main, LoginActivityS.class);
    }

    @Test
    public void myTabShowsLoggedInUserAvatarAndUnreadDot() {
        UserDataModel user = TestSupport.newLoggedInUser("小红");
        // Set on the user after login but before the tab is shown, so the tab draws with an avatar
        // path and an unread-notice flag of 1.
        user.setImg("img/t1.png");
        user.setIs_notice(1);
        View my = tab(R.id.tabMainMy, MyFragment.class);
        assertEquals("小红", text(my, R.id.textNickName));
        // The unread dot shows because is_notice is 1.
        assertEquals(View.VISIBLE, my.findViewById(R.id.imgVRedPostMyMess).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(R.id.imgVMyInfo).getVisibility());
        // The global user is cleared before the logout event is sent; the tab then redraws as
        // logged out and hides the dot.
        APPGlobal.UserDataBean = null;
        main.onUserLogined(new UserLoginedEvent(UserLoginedEvent.Status_Logout));
        assertEquals("点击登录", text(my, R.id.textNickName));
        assertEquals(View.GONE, my.findViewById(R.id.imgVRedPostMyMess).getVisibility());
    }
}
