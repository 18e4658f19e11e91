/*
 * Drives the app from its launcher entry to the main screen under Robolectric with native
 * graphics, and saves what that screen looks like. Each loop pass idles the main looper on the
 * current activity, clears a guide pager or a notice button if that screen has one, then builds
 * whichever activity it started. This repeats until a MainActivity is reached. The main list is
 * then waited on, the window is laid out at a fixed 1080x1920 size, its visible texts are printed
 * through printTexts, and it is drawn into a PNG.
 */
package com.britenor.newcfdx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britenor.newcfdx.act.SplashActivityS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the replacement API server, launches the launcher activity as Android
 * would, follows the start sequence to the main screen, prints what it shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Called before any activity is built, so the server already exists when the first screen
        // sends requests.
        System.out.println("API server: " + TestSupport.server().baseUrl());
        // Granted before the first activity is created, so any permission check made during
        // start-up finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user allows storage
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The intent matches what the system sends for a launcher tap, and setup() takes the
        // activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(SplashActivityS.class, intent).setup().get();
        while (!(activity instanceof MainActivity)) {
            // Runs main-looper tasks due within the next 3 seconds, so delayed transitions fire
            // before the test looks for a started activity.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            ViewPager guide = activity.findViewById(R.id.guide_vp);
            if (guide != null) {
                // Moves to the last guide page, for example index 2 of 3, before tapping start, as
                // a user would after swiping through.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                activity.findViewById(R.id.guide_ib_start).performClick();
            }
            View iKnow = activity.findViewById(R.id.btnIKown);
            if (iKnow != null) {
                iKnow.performClick();
            }
            // Takes the oldest intent this activity started. The next pass builds that class by
            // name with the same intent, so its extras arrive too.
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println(activity.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        final Activity main = activity;
        // The list counts as filled only with more than one child, which needs the server's
        // replies to have been shown.
        TestSupport.waitFor(() -> main.findViewById(R.id.listView) != null && ((ViewGroup) main.findViewById(R.id.listView)).getChildCount() > 1);
        View root = main.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly the bitmap's 1080x1920, so draw
        // covers the whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory is missing. PNG is lossless, so the quality 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    /**
     * Depth-first walk that prints each non-empty TextView text, buttons included, in child order.
     * A view that is INVISIBLE or GONE is skipped together with its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
