package com.quateno;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quateno.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in API server, started here on a free local port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("quateno.api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * App singletons outlive a test's app: Robolectric restarts the clock (the static double-tap guard
     * goes with it), screens of earlier tests stay registered on EventBus, the stored user and the ad SDK's start stay.
     */
    @org.junit.Before
    public void freshAppState() {
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.common.android.library_common.util_common.ClickUtil.class, "lastClickTime", 0L);
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        com.quateno.cleaner.CleanDataManager.getInstance().setUserEntity(null);
        org.robolectric.util.ReflectionHelpers.setField(com.qb.adsdk.AdSdk.getInstance(), "ready", false);
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive from background threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the step with the API host pointing where no server is, and waits for the failure's toast. */
    protected static void withRequestsFailing(Runnable step) {
        System.setProperty("quateno.api.base", "http://127.0.0.1:1");
        try {
            step.run();
            idleUntil(() -> org.robolectric.shadows.ShadowToast.shownToastCount() > 0);
        } finally {
            System.setProperty("quateno.api.base", server.baseUrl());
        }
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    protected static android.widget.TextView findText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())
                && root.isShown()) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** GET from the stand-in server, as the app's device: the "data" of its envelope. */
    protected static com.google.gson.JsonObject serverGet(String route) {
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(
                new java.net.URL(server.baseUrl() + "/service/api/" + route).openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the view as a user would, past the app's double-tap guard. */
    protected static void tap(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue("not clicked", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the app itself asked for last. */
    protected static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        ActivityController<T> controller = Robolectric.buildActivity(type, next);
        return controller.setup().get();
    }

    /** Waits for the activity the app (or the WeChat stand-in) starts next, then starts it. */
    protected static <T extends Activity> T awaitNext(Class<T> type) {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext(type);
    }

    /** The fragment that the activity the app asked for last hosts (AC_ContainFGBase's "fragmentName"). */
    protected static String nextFragment() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("fragmentName");
    }

    /** Robolectric does not run started services: runs the DownloadService the app started. */
    protected static void runDownloadService() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        org.junit.Assert.assertEquals(com.common.android.library_common.devDownload.DownloadService.class.getName(),
                intent.getComponent().getClassName());
        Robolectric.buildService(com.common.android.library_common.devDownload.DownloadService.class, intent)
                .create().startCommand(0, 1);
    }

    /** The shown TextView with the text in the latest dialog, or null. */
    protected static android.widget.TextView dialogText(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null ? null : findText(dialog.getWindow().getDecorView(), text);
    }

    /** The shown views with the id under root. */
    protected static java.util.List<android.view.View> shown(android.view.View root, int id) {
        java.util.List<android.view.View> out = new java.util.ArrayList<>();
        if (root.getId() == id && root.isShown()) {
            out.add(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(shown(((android.view.ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** Page 1 of a category as the list screens hold it. */
    protected static com.google.gson.JsonArray pageOne(String category) {
        return serverGet("wallPaper/pageByCategory?category=" + category + "&page=1&size=15").getAsJsonArray("list");
    }
}
