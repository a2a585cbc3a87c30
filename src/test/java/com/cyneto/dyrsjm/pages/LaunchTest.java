/*
 * Follows the first-run and later-run paths out of SplashActivity, using the intents Robolectric
 * records in place of real screen changes. The "version" preference decides the path: without it,
 * splash opens GuideActivity, and leaving the guide stores 1.0.4 there; with 1.0.4 already stored,
 * splash goes straight to MainActivity.
 */
package com.cyneto.dyrsjm.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstRunGoesFromSplashThroughTheGuideToMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be the splash screen, so starting SplashActivity here
        // is what a user's launch does.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        start(SplashActivity.class);
        Intent guideIntent = nextStarted();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = start(GuideActivity.class, guideIntent);
        View button = guide.findViewById(R.id.bt_guide_in);
        // The enter button stays hidden on pages 0 and 1 and shows only on page 2; the dots are
        // checked on the same page changes.
        assertEquals(View.GONE, button.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(1);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.v_guide_dot_2).getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.v_guide_dot_1).getVisibility());

        button.performClick();
        // main starts the task afresh: the splash below the guide goes
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // peek leaves the intent queued, so nextStarted below reads the same one; masking with
        // both flags ignores any other flags the app adds.
        assertEquals(task, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getFlags() & task);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        await("guide seen", () -> "1.0.4".equals(app.getSharedPreferences("version", Context.MODE_PRIVATE).getString("version", null)));
    }

    @Test
    public void laterRunsGoFromSplashStraightToMain() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preference is in place before the splash reads it.
        app.getSharedPreferences("version", Context.MODE_PRIVATE).edit().putString("version", "1.0.4").commit();
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(new ComponentName(app, MainActivity.class), nextStarted().getComponent());
        assertTrue(splash.isFinishing());
    }
}
