/*
 * Checks MainActivity's bottom tabs and back-key handling under Robolectric, with
 * TestSupport.server() run before each test. shownTab reports the class of the first visible
 * fragment in the support FragmentManager, and the tab test compares it after each click. The back
 * test expects the first press to return to the home tab and the second to finish the activity.
 */
package com.britenor.newcfdx;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.britenor.newcfdx.fragmentview.CareFragment;
import com.britenor.newcfdx.fragmentview.HomeFragment;
import com.britenor.newcfdx.fragmentview.MyFragment;
import com.britenor.newcfdx.fragmentview.NewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void pointAtServer() {
        TestSupport.server();
    }

    /**
     * Returns the class of the first visible fragment, or null when none is visible.
     */
    private static Class<?> shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    @Test
    public void fourTabsSwitch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HomeFragment.class, shownTab(main));
        // tabs and shown are parallel arrays. Ending on Home checks that switching back to the
        // first tab works too.
        int[] tabs = {R.id.tabMainNews, R.id.tabMainCare, R.id.tabMainMy, R.id.tabMainHome};
        Class<?>[] shown = {NewsFragment.class, CareFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The condition is always true, so this call is used only for what waitFor does before
            // returning.
            TestSupport.waitFor(() -> true);
            assertEquals(shown[i], shownTab(main));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void backGoesToShownTabFirstThenLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking textTabArticle leaves the home tab, so the first back press has somewhere to
        // return from.
        View topics = main.findViewById(R.id.textTabArticle);
        topics.performClick();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same event is reused for both presses. The first must leave the activity open with
        // the home tab's underline visible.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vLineTabHome).getVisibility());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
