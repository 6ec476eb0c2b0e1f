/*
 * Sends real requests through HomeApi to local HTTP servers and records what the caller's
 * HttpCallback receives. The Probe subclass stores the data, error and failure it gets, and the
 * test instance subscribes to EventBus to collect the ET_TokenLogic events the HTTP layer posts.
 * The tests cover a parsed success, a server error code, a callback dropped after the screen is
 * destroyed, a 401 carried in the body, and an unreachable host. Tests that point
 * RetrofitFactory.API_BASE elsewhere rely on the @After to point it back.
 */
package com.common.android.library_common.http;

import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.quateno.AppTestBase;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.wallpager.BN_Wallpager_Category;
import com.quateno.bean.wallpager.hm.HM_Wallpager_Id;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Requests through HomeApi against the stand-in server, down to the caller's HttpCallback. */
public class HttpLayerTest extends AppTestBase {
    /**
     * JUnit makes a new instance per test, so indexes into this list count only the current test's
     * events.
     */
    private final List<ET_TokenLogic> events = new ArrayList<>();

    /** Records what the caller's callback receives. */
    static class Probe<T> extends HttpCallback<T> {
        T data;
        /**
         * An error case can set both error and failure, so the tests read them separately.
         */
        BN_Exception error, failure;

        Probe() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected void onSuccess(T data) {
            this.data = data;
        }

        @Override
        protected void onError(BN_Exception e) {
            error = e;
        }

        @Override
        protected void onFailure(BN_Exception e) {
            failure = e;
        }
    }

    @Subscribe
    public void onEvent(ET_TokenLogic event) {
        events.add(event);
    }

    @Before
    public void register() {
        // Runs after the base class's setup, so this subscribes to the EventBus instance in use
        // for this test.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
        // Puts the base URL back after the second test redirects it, so later tests reach the
        // shared server again.
        System.setProperty(RetrofitFactory.API_BASE, server.baseUrl());
    }

    @Test
    public void successGivesParsedBeanAndErrorCodeGivesServerMessage() {
        // a screen destroyed while its request runs gets no callback
        PublishSubject<LifecycleEvent> life = PublishSubject.create();
        Probe<Object> dropped = new Probe<>();
        HomeApi.loadHotTags(RuntimeEnvironment.getApplication(), dropped, false, life);
        // DESTROY is emitted right after the request starts; the final asserts expect no callback
        // for it.
        life.onNext(LifecycleEvent.DESTROY);

        Probe<List<BN_Wallpager_Category>> tags = new Probe<>();
        HomeApi.loadHotTags(RuntimeEnvironment.getApplication(), tags, false, null);
        idleUntil(() -> tags.data != null);
        assertEquals("动漫", tags.data.get(0).getCategory());
        assertEquals("fengjing", tags.data.get(1).getValue());
        assertNull(tags.error);

        HM_Wallpager_Id unknown = new HM_Wallpager_Id();
        unknown.imageId = "nope";
        Probe<Object> collect = new Probe<>();
        HomeApi.cancelWallpaperCollect(RuntimeEnvironment.getApplication(), unknown, collect, false, null);
        idleUntil(() -> collect.failure != null);
        // A 404 from the server calls both onError (with the code) and onFailure (with the
        // server's message), and posts no ET_TokenLogic event.
        assertEquals(404, collect.error.getCode());
        assertEquals("wallpaper not found: nope", collect.failure.getErrorDesc());
        assertNull(collect.data);
        assertEquals(0, events.size());
        assertNull(dropped.data);
        assertNull(dropped.failure);
    }

    @Test
    public void tokenErrorAndUnreachableHostPostTokenLogic() throws Exception {
        HttpServer auth = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        auth.createContext("/", ex -> {
            // HTTP 200 with code 401 in the JSON body: the token logic is driven by the body code,
            // not the HTTP status.
            byte[] body = "{\"code\":401,\"msg\":\"please sign in\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        auth.start();
        try {
            System.setProperty(RetrofitFactory.API_BASE, "http://127.0.0.1:" + auth.getAddress().getPort());
            Probe<Object> token = new Probe<>();
            HomeApi.loadHotTags(RuntimeEnvironment.getApplication(), token, false, null);
            idleUntil(() -> token.failure != null);
            assertEquals(401, token.failure.getCode());
            assertEquals(ET_TokenLogic.TASKID_TOKEN_LESS, events.get(0).taskId);
            assertEquals("please sign in", events.get(0).getErrorDesc());
        } finally {
            auth.stop(0);
        }

        int closedPort;
        // A port that is bound and then closed at once, so that connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(RetrofitFactory.API_BASE, "http://127.0.0.1:" + closedPort);
        Probe<Object> offline = new Probe<>();
        HomeApi.loadHotTags(RuntimeEnvironment.getApplication(), offline, false, null);
        idleUntil(() -> offline.failure != null);
        assertEquals(BN_Exception.CODE_NETWORK, offline.error.getCode());
        // Index 1, because the token event of this same test is at index 0.
        assertEquals(ET_TokenLogic.TASKID_NETWORK_INVALIDE, events.get(1).taskId);
        assertNull(offline.data);
    }
}
