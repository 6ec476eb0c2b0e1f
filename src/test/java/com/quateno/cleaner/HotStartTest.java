/*
 * Checks App's hot-start splash rule once the ad SDK has started with a control config of 15
 * seconds. Coming back to AC_Main after 10 seconds starts nothing. After 16 seconds it starts
 * LaunchActivity with extra_launch_flag, and that splash finishes with no ad and no other screen.
 * awayFor fakes the time away by moving App's recorded stop time back, so the test never waits.
 */
package com.quateno.cleaner;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.qb.adsdk.AdSdk;
import com.quateno.AppTestBase;
import com.quateno.activity.AC_Main;
import com.quateno.activity.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotStartTest extends AppTestBase {

    /** The app stays in the background this long: App measures it on the wall clock, which the test moves back. */
    private static void awayFor(int seconds) {
        // Finds App's own lifecycle callback among those registered on the application by its App$
        // class-name prefix; e.g. 16 seconds moves lastStoppedTime back by 16000 ms.
        for (Object callback : (List<?>) ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks")) {
            if (callback.getClass().getName().startsWith(App.class.getName() + "$")) {
                long stopped = ReflectionHelpers.getField(callback, "lastStoppedTime");
                ReflectionHelpers.setField(callback, "lastStoppedTime", stopped - seconds * 1000L);
            }
        }
    }

    @Test
    public void backAfterAdConfigDelayShowsSplashThatReturnsWithoutAd() {
        Application app = RuntimeEnvironment.getApplication();
        // what the ad SDK keeps once started: its control config (hot start after f5 = 15 s) and readiness
        new SharedPrefsHelper(app, "AD_FILE_NAME").put("AD_FILE_CONTENT", "{\"params\":{\"f5\":{\"N\":\"15\"}}}");
        // first run: agreeing to the privacy terms starts the ad SDK at once, as a consented start does
        ActivityController<LaunchActivity> first = Robolectric.buildActivity(LaunchActivity.class).setup();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the SDK start posted by the button, and isReady must hold before any hot
        // start is tested.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdSdk.getInstance().isReady());
        first.pause().stop().destroy();
        ActivityController<AC_Main> main = Robolectric.buildActivity(AC_Main.class).setup();
        // Clears the starts made during setup, so the next checks see only what a resume launches.
        shadowOf(app).clearNextStartedActivities();

        main.pause().stop();
        // 10 seconds is under the 15 set in f5.
        awayFor(10);
        main.restart().resume();
        assertNull("back within 15 s: no splash", shadowOf(app).getNextStartedActivity());

        main.pause().stop();
        // 16 seconds is past the 15-second limit, so the resume must start the splash.
        awayFor(16);
        main.restart().resume();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), splash.getComponent().getClassName());
        // The flag marks the splash as a hot start rather than a cold launch.
        assertTrue(splash.getBooleanExtra("extra_launch_flag", false));

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, splash).setup().get();
        // With no ad to show, the hot-start splash finishes itself and starts nothing, leaving
        // AC_Main alive.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launch.isFinishing());
        assertNull("no ad, no other screen: back on AC_Main", shadowOf(app).getNextStartedActivity());
        assertTrue(!main.get().isFinishing());
    }
}
