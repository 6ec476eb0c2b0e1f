/*
 * Drives DownloadSetup.startDownload end to end under Robolectric. The request goes to
 * DownloadService, which the test runs by hand, and the download's messages reach a main-looper
 * Handler registered with the DownloadManager singleton. Each message is copied into messages, and
 * the tests check their what codes and the DownloadRequest carried in obj. The first test covers a
 * good fetch from the test server and a missing file; the second pauses and restarts a download
 * while its first request is held mid-body by a local HttpServer.
 */
package com.common.android.library_common.devDownload;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quateno.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DownloadSetup.startDownload as the detail screens call it, through DownloadService, to the handlers. */
public class DownloaderTest extends AppTestBase {
    /**
     * Filled on the main looper, so it is read only after the looper has been idled.
     */
    private final List<Message> messages = new ArrayList<>();

    @org.junit.Before
    public void listen() {
        // Runs after the base class's setup, so the handler is registered on the state that setup
        // leaves.
        DownloadManager.getInstance(RuntimeEnvironment.getApplication()).registerHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message after dispatch, so a copy is kept to preserve its
                // what and obj.
                messages.add(Message.obtain(msg));
            }
        });
    }

    private void download(String url, String name) {
        Application app = RuntimeEnvironment.getApplication();
        DownloadSetup.startDownload(app, url, "jpg", DownloadSetup.getDownloadPath(app, "wallpager"), name);
        runDownloadService();
    }

    private boolean got(int what) {
        for (Message m : messages) {
            if (m.what == what) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void downloadWritesFileAndReportsProgressThenDoneOrFailure() {
        Application app = RuntimeEnvironment.getApplication();
        download(server.baseUrl() + "/files/img/ziran_1.jpg", "7false");
        // The test waits for a 36865 message and then takes the last message's obj as the finished
        // request.
        idleUntil(() -> got(36865));
        DownloadRequest done = (DownloadRequest) messages.get(messages.size() - 1).obj;
        File file = new File(done.getFileInfo().getDirectory(), done.getFileInfo().getFileName());
        assertEquals("7false.jpg", file.getName());
        assertTrue(file.length() > 0);
        assertEquals(36864, messages.get(0).what);
        assertEquals(100, done.getProgress());
        // No .tmp file may be left beside the finished file.
        assertFalse(new File(file.getPath() + ".tmp").exists());

        messages.clear();
        download(server.baseUrl() + "/files/img/nope.jpg", "8false");
        idleUntil(() -> got(36872));
        // A missing file must report 36872 and never 36865, leave no file and drop its task from
        // the manager.
        assertFalse(got(36865));
        assertFalse(new File(DownloadSetup.getDownloadPath(app, "wallpager"), "8false.jpg").exists());
        assertFalse(DownloadManager.getInstance(app).isTaskExists(server.baseUrl() + "/files/img/nope.jpg"));
    }

    @Test
    public void pauseAndStartDuringARead() throws Exception {
        // 200,000 zero bytes: half is sent at once, and the first request then blocks on the latch
        // before sending the rest.
        byte[] body = new byte[200_000];
        java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();
        com.sun.net.httpserver.HttpServer slow = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        slow.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        slow.createContext("/big.jpg", exchange -> {
            boolean first = requests.incrementAndGet() == 1;
            exchange.sendResponseHeaders(200, body.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, body.length / 2);
                out.flush();
                if (first) { // the first worker waits in its read until the test lets it go on
                    release.await();
                }
                out.write(body, body.length / 2, body.length / 2);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
        });
        slow.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            DownloadManager manager = DownloadManager.getInstance(app);
            download("http://127.0.0.1:" + slow.getAddress().getPort() + "/big.jpg", "9false");
            idleUntil(() -> got(36864));
            manager.pause();
            // The restart issues a second request, which the handler serves in full, while the
            // first worker is still stuck.
            manager.start();
            idleUntil(() -> got(36865));
            release.countDown();
            // Gives the released first worker time to finish its read, so any late write or
            // failure message would show up in the checks below.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            File file = new File(DownloadSetup.getDownloadPath(app, "wallpager"), "9false.jpg");
            assertEquals(body.length, file.length()); // the file the new start finished stays
            assertFalse(got(36872));
            // Exactly one 36865: the old worker must not report a second completion.
            assertEquals(1, messages.stream().filter(m -> m.what == 36865).count());
        } finally {
            // Counting down again is harmless and keeps a failed assertion from leaving the server
            // thread blocked.
            release.countDown();
            slow.stop(0);
        }
    }
}
