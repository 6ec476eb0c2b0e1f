/*
 * Drives the wallpaper detail page under Robolectric. Each test seeds a list of wallpapers, opens
 * the detail activity at one position, then taps or swipes its views. It then polls until the
 * wallpaper manager, a started service, a toast, a dialog, the content resolver or the server
 * shows the result. setUp builds AC_Main first, and every activity controller goes into opened so
 * that tearDown destroys it. openDetail sets the detail field that fragment() reads, so it must
 * run before any lookup of the fragment.
 */
package com.quateno.activity.wallpager;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quateno.AppTestBase;
import com.quateno.activity.AC_Main;
import com.quateno.project.R;
import com.quateno.ttldx.receive.LdxWallpaperReceiver;
import com.quateno.ttldx.service.LdxWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallpaper detail (FG_Wallpager_Detail_Recycle): set static / live, download, collect, against the stand-in server. */
public class WallpaperDetailTest extends AppTestBase {
    private Application app;
    /**
     * Activity opened by the latest openDetail call; fragment() searches it, so it stays null
     * until openDetail runs.
     */
    private AC_ContainFGBase detail;
    /** Destroyed after each test, so no page of an earlier test stays registered on EventBus. */
    private final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted up front, so the download and cache paths do not
        // stop at a runtime permission check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        opened.add(Robolectric.buildActivity(AC_Main.class).setup()); // holds FG_Home_Data, which logs set/download to the server
    }

    @org.junit.After
    public void tearDown() {
        // Controllers are destroyed in the order they were built: the main screen first, then each
        // detail page.
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void pullToRefreshShowsPageOneOnce() {
        // The refresh is started directly on the list view, not by a drag gesture.
        openDetail(pageOne("dongman"), 0);
        ((IRecyclerView) detail.findViewById(R.id.recyclerview)).setRefreshing(true);
        // 15 equals the seeded page size, so a refresh that appended page one instead of replacing
        // it would give 30.
        waitFor(() -> fragment().wallpagerBody != null);
        assertEquals(15, fragment().wallpagers.size());
    }

    @Test
    public void swipingToTheEndLoadsTheNextPage() throws Exception {
        // Index 14 is the last of the 15 seeded items, so a swipe past it asks for page 2, the
        // next page given to buildArguments in openDetail.
        View page = openDetail(pageOne("dongman"), 14); // the last of page 1 (34 in the category)
        RecyclerView rv = detail.findViewById(R.id.recyclerview);
        swipeUp(rv);
        // 30 is 15 seeded plus 15 from page 2; of the category's 34, that leaves 4 for a third
        // page.
        waitFor(() -> rv.getAdapter().getItemCount() == 30);
        swipeUp(rv);
        // Waiting for position 15 to sit at top 0 means the pager has settled on the first item of
        // page 2, not just bound it.
        waitFor(() -> rv.findViewHolderForAdapterPosition(15) != null && rv.findViewHolderForAdapterPosition(15).itemView.getTop() == 0);
        // Index 15 is the sixteenth wallpaper, hence the _16 suffix.
        assertEquals("dongman_16", fragment().wallpagers.get(15).getId());
    }

    @Test
    public void setStaticWallpaper() throws Exception {
        tap(openDetail(pageOne("ziran"), 1).findViewById(R.id.ll_set_wallpaper));
        WallpaperManager wm = WallpaperManager.getInstance(app);
        // The shadow WallpaperManager holding a system bitmap shows that the static path ran; the
        // dialog is checked afterwards.
        waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        waitFor(() -> dialogText("设置成功") != null);
    }

    @Test
    public void setLiveWallpaperPlaysTheCachedFileAndReportsSuccess() throws Exception {
        tap(openDetail(pageOne("fengjing"), 0).findViewById(R.id.ll_set_wallpaper));
        // For this item the tap starts a service rather than writing a bitmap, so the test waits
        // on the queued service start.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // The queued intent is replayed into a built service so its start command runs;
        // startCommand(0, 1) passes no flags and start id 1.
        LdxWallpaperService service = Robolectric.buildService(LdxWallpaperService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        String path = service.getSavedVideoPath();
        // The cached video must exist and be non-empty; the path doubles as the failure message.
        assertTrue(path, new File(path).length() > 0);
        // the service opened the live-wallpaper picker on itself; the user picks it
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        // setWallpaperComponent needs this permission; granting it lets the test act as the user
        // confirming the picker.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(
                (ComponentName) picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        List<Integer> codes = new ArrayList<>();
        // Collects the result codes the receiver forwards; each report must name the saved path.
        new LdxWallpaperReceiver().addOnVideoWallpaperRespListener((file, code) -> {
            assertEquals(path, file);
            codes.add(code);
        });
        // Registers the cached file with a 1000 ms duration and no preparation delay, so the
        // shadow media player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (int i = 0; i < 2; i++) { // the picker's preview engine, then the wallpaper's own
            // Each engine gets its own SurfaceView holder, and onCreate comes before
            // onSurfaceCreated, as the platform calls them.
            android.service.wallpaper.WallpaperService.Engine engine = service.onCreateEngine();
            SurfaceHolder holder = new android.view.SurfaceView(app).getHolder();
            engine.onCreate(holder);
            engine.onSurfaceCreated(holder);
        }
        waitFor(() -> dialogText("设置成功") != null);
        // Two engines start, yet exactly one first-frame success code is expected in the list.
        assertEquals("[" + LdxWallpaperService.RESPONSE_DRAW_FIRST_FRAME_SUCCESS + "]", codes.toString());
    }

    @Test
    public void downloadSavesToGalleryAndIsListed() throws Exception {
        JsonArray list = pageOne("jianyue");
        // The id is read before opening so the server's download list can be checked for it
        // afterwards.
        String id = list.get(2).getAsJsonObject().get("id").getAsString();
        tap(openDetail(list, 2).findViewById(R.id.ll_wallpager_download));
        runDownloadService();
        waitFor(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // The first insert must target external images; its DISPLAY_NAME gives the file name under
        // downloadDir.
        ShadowContentResolver.InsertStatement row = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        File saved = new File(downloadDir(), row.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(saved.length() > 0);
        // Page 1, size 15, of the server's download list must contain the id, so the download was
        // reported.
        waitFor(() -> ids(serverGet("wallPaper/download/page?page=1&size=15")).contains(id));
    }

    @Test
    public void collectAndUncollect() throws Exception {
        JsonArray list = pageOne("ziran");
        String id = list.get(3).getAsJsonObject().get("id").getAsString();
        View page = openDetail(list, 3);
        tap(page.findViewById(R.id.ll_collect));
        // Collecting is confirmed on the server first, then on the fragment's own list at the same
        // index.
        waitFor(() -> ids(serverGet("wallPaper/pageCollectWallPaper?page=1&size=15")).contains(id));
        waitFor(() -> fragment().wallpagers.get(3).isCollected()); // the answer reached the page, too
        // The same button toggles: a second tap must drop the id from page 1 of the collected
        // list.
        tap(page.findViewById(R.id.ll_collect));
        waitFor(() -> !ids(serverGet("wallPaper/pageCollectWallPaper?page=1&size=15")).contains(id));
    }

    @Test
    public void wallpaperPurchaseEndsUnpaid() throws Exception {
        tap(openDetail(pageOne("ziran"), 2).findViewById(R.id.ll_collect)); // the page's wallpaper is the current one
        // The dialog showing before the pay request is kept, so the wait below can tell a newly
        // opened dialog from it.
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // after a WeChat login that needs pay, FG_WeixinLogin asks the detail page to pay
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.quateno.bean.eventtypes.ET_HomeSpecialLogic(
                com.quateno.bean.eventtypes.ET_HomeSpecialLogic.TASKID_WALLPAPER_SEND_PAY_REQUEST));
        // peek leaves the pay entry intent queued, so startNext can build that activity from it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && shadowOf(app).peekNextStartedActivity().getComponent().getClassName().endsWith("WXPayEntryActivity"));
        com.zalsano.ttdtbz.wxapi.WXPayEntryActivity payResult = startNext(com.zalsano.ttdtbz.wxapi.WXPayEntryActivity.class);
        // The entry activity finishes at once, with no payment made.
        assertTrue(payResult.isFinishing());
        // the cancelled wallpaper payment opens the detail page's retain dialog
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.receive_tv) != null);
    }

    @Test
    public void setReusesTheCachedFile() throws Exception {
        JsonArray list = pageOne("ziran");
        JsonObject item = list.get(0).getAsJsonObject();
        // The real image bytes are fetched first, while sourceUrl still points at a file the
        // server serves.
        byte[] image = bytes(item.get("sourceUrl").getAsString());
        item.addProperty("sourceUrl", server.baseUrl() + "/files/img/gone.jpg"); // the server no longer has it
        View page = openDetail(list, 0);
        // The cache file takes the name the fragment derives from the new, unserved URL, so the
        // set can succeed only by reading this file.
        File cached = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fragment().cacheFileName(item.get("sourceUrl").getAsString()));
        Files.write(cached.toPath(), image);
        tap(page.findViewById(R.id.ll_set_wallpaper));
        // A system bitmap can appear only through the cache, because fetching the replaced URL
        // fails.
        waitFor(() -> shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void failedDownloadLeavesNoFileAndSaysSo() throws Exception {
        JsonArray list = pageOne("ziran");
        JsonObject item = list.get(0).getAsJsonObject();
        String gone = server.baseUrl() + "/files/img/gone.jpg";
        item.addProperty("sourceUrl", gone);
        View page = openDetail(list, 0);
        // set: fetched to the cache first
        tap(page.findViewById(R.id.ll_set_wallpaper));
        // Setting fetches into the cache first; the missing file ends that with the failure toast.
        waitFor(() -> "设置失败，请重新设置".equals(ShadowToast.getTextOfLatestToast()));
        // No partial file may remain under the cache name after the failed fetch.
        assertFalse(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fragment().cacheFileName(gone)).exists());
        // download: through the library downloader
        tap(page.findViewById(R.id.ll_wallpager_download));
        runDownloadService();
        // Removal of the progress fragment marks the end of the download attempt.
        waitFor(() -> fragment().getChildFragmentManager().findFragmentByTag("FG_ProgressViewShow") == null);
        // A failed download leaves the wallpager folder empty and adds no gallery row.
        assertEquals(0, downloadDir().list().length);
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** idleUntil, letting the app's delayed posts (page jump 500 ms, live set 300 ms) come due. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Each poll advances the main looper by 100 ms, so a 500 ms post comes due by about the
        // fifth poll.
        idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Opens the detail page as FG_Wallpager_List_2.onItemClick does: the list JSON in prefs, then the activity. */
    private View openDetail(JsonArray list, int position) {
        // The list goes into the prefs file and key that the list page writes, as its item click
        // does.
        new SharedPrefsHelper(app, "sugarBean").put(AppConstants.wallpagerListDataPreview, list.toString());
        // The category is taken from item 0, so every item in the list is assumed to share it.
        String category = list.get(0).getAsJsonObject().get("category").getAsString();
        Intent intent = AC_ContainFGBase.createIntent(app, FG_Wallpager_Detail_Recycle.class.getName(), "",
                FG_Wallpager_Detail_Recycle.buildArguments(position, 2, category)); // the list's next page, as after page 1
        opened.add(Robolectric.buildActivity(AC_ContainFGBase.class, intent).setup());
        // The newest controller is the one just added.
        detail = (AC_ContainFGBase) opened.get(opened.size() - 1).get();
        RecyclerView rv = detail.findViewById(R.id.recyclerview);
        // Waits until the pager has bound the requested position, so the returned itemView holds
        // that item's buttons.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private FG_Wallpager_Detail_Recycle fragment() {
        // Looks up the fragment by the ll_fragment container id; the result is null until the
        // activity has attached the fragment.
        return (FG_Wallpager_Detail_Recycle) detail.getSupportFragmentManager().findFragmentById(R.id.ll_fragment);
    }

    /** A finger drag from the bottom to the top of the view. */
    private static void swipeUp(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        // Starts 10 px above the bottom; e.g. height 1000 gives from 990, and the ten moves 10 ms
        // apart each rise 99 px, reaching 0.
        int x = v.getWidth() / 2, from = v.getHeight() - 10;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, from - i * from / 10, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, 0, 0));
    }

    private File downloadDir() {
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wallpager");
    }

    private static byte[] bytes(String url) throws Exception {
        // Reads one byte at a time until read returns -1; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }

    private static List<String> ids(JsonObject page) {
        List<String> ids = new ArrayList<>();
        // An answer without a list array throws here instead of returning an empty list.
        for (JsonElement e : page.getAsJsonArray("list")) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }
}
