/*
 * A Robolectric test of WeChat sign-in from the FG_WeixinLogin dialog over AC_Main: login is
 * blocked until the agreement row is tapped, and after WeChat's answer the user is stored in
 * preferences and the dialog no longer shows.
 */
package com.quateno.activity.my;

import com.common.android.library_common.util_common.PrefsHelper;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.quateno.AppTestBase;
import com.quateno.activity.AC_Main;
import com.quateno.project.R;
import com.zalsano.ttdtbz.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeixinLoginTest extends AppTestBase {

    @Test
    public void loginStoresTheUser() {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        FG_WeixinLogin login = FG_WeixinLogin.newInstance();
        login.show(main.getSupportFragmentManager(), FG_WeixinLogin.TAG);
        // Idling runs the show transaction, so getDialog() returns the dialog used by the taps.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(login.getDialog().findViewById(R.id.rl_login));
        // the agreement is not ticked yet, so WeChat is not asked
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tap(login.getDialog().findViewById(R.id.ll_protocl));
        tap(login.getDialog().findViewById(R.id.rl_login));
        // WeChat's sign-in answer comes back through the app's wxapi.WXEntryActivity
        assertTrue(awaitNext(WXEntryActivity.class).isFinishing());
        SharedPrefsHelper user = new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "USER_INFO");
        // Login is stored after network work, so the test waits for the isLogin flag. isVip is
        // then read with a default of true, so a missing key also fails the check.
        idleUntil(() -> user.getBoolean("isLogin", false));
        assertFalse(user.getBoolean("isVip", true)); // the server's user has no memberVip
        // The raw user JSON stored under user_info_json_key has to include a deviceId field.
        assertTrue(PrefsHelper.getInstance().getString("user_info_json_key").contains("deviceId"));
        // Either the dialog has been released or it is no longer showing; both count as closed.
        assertTrue(login.getDialog() == null || !login.getDialog().isShowing());
    }
}
