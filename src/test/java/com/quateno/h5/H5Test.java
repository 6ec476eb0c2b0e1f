/*
 * Tests the H5 page screen as opened from a push link. PushMessageRouter starts
 * AC_WebViewContainBase from the running AC_Main, and the FG_WebviewPage inside it loads the link.
 * The page's script bridge is driven through the object registered as myInterfaceName: its exec
 * method is called by reflection with service, action, callback id and JSON args. Answers return
 * as javascript: URLs loaded into the WebView, so exec polls the last loaded URL for its callback
 * id.
 */
package com.quateno.h5;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.android.library_common.fragment.head.HeadViewRelativeLayout;
import com.common.android.library_common.util_common.BaseConstants;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.quateno.AppTestBase;
import com.quateno.activity.AC_Main;
import com.quateno.activity.AC_WebViewContainBase;
import com.quateno.h5.ui.activity.home.FG_WebviewPage;
import com.quateno.project.R;
import com.quateno.utils.PushMessageRouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class H5Test extends AppTestBase {
    /**
     * Link carried by every push in these tests; a page loaded from it is checked by comparing
     * last loaded URLs.
     */
    private static final String URL = "https://h5.example/activity/index.html";

    /** A push with an http(s) link, routed from the running main screen. */
    private static FG_WebviewPage openFromPush(String title) {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        PushMessageRouter.handlePushMessage(main, URL, true, title, "msg");
        AC_WebViewContainBase ac = startNext(AC_WebViewContainBase.class);
        return (FG_WebviewPage) ac.getSupportFragmentManager().findFragmentById(R.id.ll_fragment);
    }

    /** Calls window.myInterfaceName.exec(...) as the page's script does. */
    private static void call(WebView web, String service, String action, String callbackId, String args)
            throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("myInterfaceName");
        // exec is found by name with four String parameters; setAccessible lets the call go
        // through even if the bridge class is not public.
        Method m = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(bridge, service, action, callbackId, args);
    }

    /** The same, then waits for the answer sent back to the page. */
    private static String exec(WebView web, String service, String action, String callbackId, String args)
            throws Exception {
        call(web, service, action, callbackId, args);
        // Matches the id quoted as the first callback argument, e.g. ('cb1', so an answer for
        // another id does not end the wait.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl().contains("('" + callbackId + "'"));
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void pushLinkOpensPageAndBackClosesIt() {
        FG_WebviewPage page = openFromPush("活动");
        assertEquals(URL, shadowOf(page.appView).getLastLoadedUrl());
        // Back from the page's first URL, with no history, closes the container activity.
        page.getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void tokenPluginAnswersStoredToken() throws Exception {
        // The token goes where the plugin reads it: USER_INFO prefs, key S_USER_TOKEN.
        new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "USER_INFO").put("S_USER_TOKEN", "tok-42");
        FG_WebviewPage page = openFromPush("活动");
        String js = exec(page.appView, "PluginToken", "getToken", "cb1", "[]");
        // A success answer is callbackSuccess with the same id and status 1.
        assertTrue(js, js.startsWith("javascript:QWJSBridge.callbackSuccess('cb1',{status:1,"));
        assertTrue(js, js.contains("tok-42"));
    }

    @Test
    public void appPluginSetsTitleAndSkipAppOpensRelativePage() throws Exception {
        FG_WebviewPage page = openFromPush("");
        TextView title = ((HeadViewRelativeLayout) page.getView().findViewById(R.id.custom_head_view)).getTitleTv();
        // A type 1 message sets the header title; the wait reads the title TextView, not the
        // WebView.
        call(page.appView, "PluginApp", "app", "cb4", "[{\"type\":1,\"message\":\"Hello\"}]");
        idleUntil(() -> "Hello".contentEquals(title.getText()));
        // jumpType 2 with a relative url opens a new page container; its URL must be H5_BASE_URL
        // followed by /next.html.
        call(page.appView, "PluginSkipApp", "startSkipApp", "cb5", "[{\"title\":\"T\",\"url\":\"/next.html\",\"jumpType\":2}]");
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // both keep their callbacks, so nothing went back to the page (no error from the plugin thread)
        assertEquals(URL, shadowOf(page.appView).getLastLoadedUrl());
        FG_WebviewPage next = (FG_WebviewPage) startNext(AC_WebViewContainBase.class).getSupportFragmentManager()
                .findFragmentById(R.id.ll_fragment);
        assertEquals(BaseConstants.H5_BASE_URL + "/next.html", shadowOf(next.appView).getLastLoadedUrl());
    }

    @Test
    public void unknownServiceAndBadArgsAnswerError() throws Exception {
        WebView web = openFromPush("活动").appView;
        // An unknown service answers status 2, and args that are not valid JSON answer status 3,
        // both through callbackError.
        assertTrue(exec(web, "PluginNone", "x", "cb2", "[]").contains("callbackError('cb2',{status:2,"));
        assertTrue(exec(web, "PluginToken", "getToken", "cb3", "{bad").contains("callbackError('cb3',{status:3,"));
    }
}
