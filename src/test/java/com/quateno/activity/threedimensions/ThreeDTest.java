/*
 * Robolectric tests of the 3D wallpaper flow. They open the list from AC_Main, download and unpack
 * one item, preview it with GLRenderer, set it through ThreeDimensionsWallpaperService and the
 * system live-wallpaper picker, and run a list load-more that fails once and then succeeds. Both
 * tests start from openList, which returns once the first page is in the grid. The private
 * renderer fields are read with ReflectionHelpers because the tests check which folder each
 * renderer was given.
 */
package com.quateno.activity.threedimensions;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.devDownload.DownloadService;
import com.common.android.library_common.devDownload.DownloadSetup;
import com.common.android.library_common.util_common.PrefsHelper;
import com.quateno.AppTestBase;
import com.quateno.activity.AC_Main;
import com.quateno.project.R;
import com.quateno.service.ThreeDimensionsWallpaperService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThreeDTest extends AppTestBase {

    /** Home's 3D entry and its list with the first page of 7 loaded: more to load. */
    private static ThreeDimensionsListActivity openList() {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        tap(main.findViewById(R.id.threeDimensionsCl));
        ThreeDimensionsListActivity list = startNext(ThreeDimensionsListActivity.class);
        RecyclerView grid = list.findViewById(R.id.threeDimensionsRv);
        // The test waits for six items in the adapter; the load-more test then expects a seventh.
        idleUntil(() -> grid.getAdapter().getItemCount() == 6);
        return list;
    }

    @Test
    public void itemDownloadedUnpackedPreviewedAndSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThreeDimensionsListActivity list = openList();
        RecyclerView grid = list.findViewById(R.id.threeDimensionsRv);
        // Child 1 is the second laid-out cell, and its files end up in wallpager/3d_default_2
        // below.
        tap(grid.getChildAt(1));
        ThreeDimensionsDetailActivity detail = startNext(ThreeDimensionsDetailActivity.class);

        // the zip goes through DownloadService and is unpacked into wallpager/<id>
        runDownloadService();
        File dir = new File(DownloadSetup.getDownloadPath(app, "wallpager/3d_default_2"));
        // The renderer field is set only after the load completes, so the test waits for it
        // instead of reading it at once.
        idleUntil(() -> ReflectionHelpers.getField(detail, "renderer") != null);
        GLRenderer renderer = ReflectionHelpers.getField(detail, "renderer");
        assertEquals(dir.getPath(), renderer.getFilePath());
        String[] files = dir.list();
        Arrays.sort(files);
        assertEquals("[config.json, layer0.png, layer1.png]", Arrays.toString(files));
        // The zip is gone after unpacking, and only the three extracted files remain in the
        // folder.
        assertTrue(!new File(dir.getParent(), "3d_default_2.zip").exists());

        tap(detail.findViewById(R.id.decorateDetailSetTv));
        // Setting the wallpaper stores the folder under current_wallpaper_file_path; the engine's
        // renderer gets this same path below.
        assertEquals(dir.getPath(), PrefsHelper.getInstance().getString("current_wallpaper_file_path"));
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services by itself, so the test builds the service from
        // the captured intent and calls onStartCommand directly.
        ThreeDimensionsWallpaperService service = Robolectric.buildService(ThreeDimensionsWallpaperService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        Intent picker = shadowOf(app).getNextStartedActivity();
        // The service answers by launching the system change-live-wallpaper screen, with its own
        // class as the component.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        ComponentName component = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(ThreeDimensionsWallpaperService.class.getName(), component.getClassName());

        // the user picks it: the engine loads the stored folder and reports success
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(component);
        ThreeDimensionsWallpaperService.ThreeDimensionsEngine engine =
                (ThreeDimensionsWallpaperService.ThreeDimensionsEngine) service.onCreateEngine();
        // onCreate gets a null surface holder; idling afterwards lets the engine load its folder
        // and post the success toast.
        engine.onCreate(null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(dir.getPath(), ((GLRenderer) ReflectionHelpers.getField(engine, "renderer")).getFilePath());
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadMoreEndsThePull() {
        ThreeDimensionsListActivity list = openList();
        RecyclerView grid = list.findViewById(R.id.threeDimensionsRv);
        SmartRefreshLayout pull = list.findViewById(R.id.threeDimensionsSrl);
        // autoLoadMore returns true when a load starts. With requests failing, the layout must
        // fall back to RefreshState.None rather than stay in a loading state.
        withRequestsFailing(() -> assertTrue(pull.autoLoadMore()));
        assertEquals(RefreshState.None, pull.getState());
        // The failed page was not counted as loaded, so the next pull asks for the same page.
        assertTrue(pull.autoLoadMore()); // a second pull asks again, and gets the seventh
        idleUntil(() -> grid.getAdapter().getItemCount() == 7);
    }
}
