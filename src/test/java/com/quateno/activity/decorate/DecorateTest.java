/*
 * Tests the decoration feature from AC_Main's entry through the grid and the detail page to
 * DecorateService. Ticking a target app and tapping set is expected to save the choice in
 * PrefsHelper and start the service. The running service then shows an overlay view in the
 * WindowManager only while a chosen package is in front according to usage stats. The helpers
 * grant permissions, navigate to the detail page, inject foreground events and locate the added
 * overlay view. Each service the tests build is destroyed in a finally block, so a failed
 * assertion does not leave it polling into the next test.
 */
package com.quateno.activity.decorate;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.util_common.PrefsHelper;
import com.quateno.AppTestBase;
import com.quateno.activity.AC_Main;
import com.quateno.project.R;
import com.quateno.service.DecorateService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DecorateTest extends AppTestBase {

    private static void grantPermissions(boolean overlay) {
        Application app = RuntimeEnvironment.getApplication();
        // Overlay permission is the only grant callers vary. Usage access and battery-optimization
        // exemption are always granted, so passing false isolates the draw-over-apps case.
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /** Home's decoration entry and its pf_default grid, loaded. */
    private static DecorateListActivity openList() {
        AC_Main main = Robolectric.buildActivity(AC_Main.class).setup().get();
        tap(main.findViewById(R.id.decorateCl));
        DecorateListActivity list = startNext(DecorateListActivity.class);
        RecyclerView grid = list.findViewById(R.id.decorateListRv);
        // The grid counts as loaded at four attached children, which assumes all four items fit on
        // screen at once.
        idleUntil(() -> grid.getChildCount() == 4);
        return list;
    }

    /** The first item's detail in the decoration grid. */
    private static DecorateDetailActivity openDetail() {
        // Opens the detail of child 0; appliedDecorationShowsOverWeChatOnly later expects
        // pf_default_1 in the saved info.
        tap(((RecyclerView) openList().findViewById(R.id.decorateListRv)).getChildAt(0));
        return startNext(DecorateDetailActivity.class);
    }

    /** The app in front, as the usage stats report it. */
    private static void moveToFront(String pkg) {
        UsageStatsManager usm = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg)
                .setTimeStamp(System.currentTimeMillis() - 1000).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    private static View overlay(DecorateService service) {
        WindowManager wm = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // Reaches the WindowManager's Robolectric shadow to scan every view added through it. The
        // overlay is recognised by containing decorateIv, so other added views are ignored; null
        // means no overlay is attached.
        for (View v : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.decorateIv) != null) {
                return v;
            }
        }
        return null;
    }

    /** Applies the first decoration for WeChat; returns the service it starts, running. */
    private static ServiceController<DecorateService> applyForWeChat() {
        grantPermissions(true);
        DecorateDetailActivity detail = openDetail();
        View root = detail.getWindow().getDecorView();
        findText(root, "微信").performClick(); // the WeChat check box; the QQ box and both preview tabs have their words too
        assertTrue(((CheckBox) detail.findViewById(R.id.wechatCb)).isChecked());
        assertNotNull(findText(root, "QQ"));
        tap(findText(root, "设置"));
        // Robolectric records startService calls without creating the service, so the recorded
        // intent is taken here and replayed into a built service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DecorateService.class.getName(), started.getComponent().getClassName());
        // create() then startCommand(flags 0, startId 1) runs onCreate and onStartCommand and
        // leaves the service running. The caller owns destroying it.
        return Robolectric.buildService(DecorateService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void appliedDecorationShowsOverWeChatOnly() {
        ServiceController<DecorateService> controller = applyForWeChat();
        assertTrue(PrefsHelper.getInstance().getBoolean("decorate_already_set_info"));
        assertTrue(PrefsHelper.getInstance().getString("decorate_info").contains("pf_default_1"));
        DecorateService service = controller.get();
        try {
            moveToFront("com.tencent.mm");
            idleUntil(() -> overlay(service) != null);
            // The overlay window is drawn at 30% opacity, checked as alpha 0.3 within 0.001.
            assertEquals(0.3f, ((WindowManager.LayoutParams) overlay(service).getLayoutParams()).alpha, 0.001f);

            // Moving an unchosen package to the front must remove the overlay, and returning must
            // add it again. This proves the service both hides and re-shows the overlay rather
            // than adding it once.
            moveToFront("com.other.app");
            idleUntil(() -> overlay(service) == null);

            moveToFront("com.tencent.mm");
            idleUntil(() -> overlay(service) != null);
        } finally {
            controller.destroy();
        }
        assertNull(overlay(service)); // the stopped service leaves nothing over WeChat
    }

    @Test
    public void failedRefreshEndsThePull() {
        DecorateListActivity list = openList();
        RecyclerView grid = list.findViewById(R.id.decorateListRv);
        SmartRefreshLayout pull = list.findViewById(R.id.decorateListSrl);
        // autoRefresh returns true when it starts a refresh. After the failed request the layout
        // must be back in RefreshState.None, not stuck refreshing, and the four items loaded
        // earlier must remain.
        withRequestsFailing(() -> assertTrue(pull.autoRefresh()));
        assertEquals(RefreshState.None, pull.getState());
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void weChatSwitchedOffInFeaturePageShowsNoOverlay() throws Exception {
        // a fresh install draws both switches open: the first tap closes one
        Intent features = new Intent(RuntimeEnvironment.getApplication(), DecoratePermissionActivity.class).putExtra("from", 2);
        // This first page only flips the QQ switch. The pref is read with a default of true, so
        // false proves the tap stored it.
        tap(Robolectric.buildActivity(DecoratePermissionActivity.class, features).setup().get().findViewById(R.id.qqSwitchIv));
        assertFalse(PrefsHelper.getInstance().getBoolean("decorate_qq_switch_info", true));
        ServiceController<DecorateService> controller = applyForWeChat();
        try {
            // A new page is built after the service starts so it reads the current state; with
            // overlay permission granted by applyForWeChat, floatWindowStatusTv is not shown.
            DecoratePermissionActivity page = Robolectric.buildActivity(DecoratePermissionActivity.class, features).setup().get();
            assertFalse(page.findViewById(R.id.floatWindowStatusTv).isShown());
            tap(page.findViewById(R.id.wechatSwitchIv));
            assertFalse(PrefsHelper.getInstance().getBoolean("decorate_wechat_switch_info", true));
            moveToFront("com.tencent.mm");
            // 1200 ms covers at least two 500 ms polls in real time, and idling the main looper
            // then runs any UI work they posted. A missing overlay therefore means the switch-off
            // was honoured, not that it was too early to tell.
            Thread.sleep(1200); // the service polls every 500 ms
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNull(overlay(controller.get()));
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void missingPermissionShowsPermissionSheetAndNoService() {
        grantPermissions(false);
        DecorateDetailActivity detail = openDetail();
        tap(detail.findViewById(R.id.decorateDetailSetTv));
        // no app ticked: nothing is saved
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        ((CheckBox) detail.findViewById(R.id.qqCb)).setChecked(true);
        // With QQ ticked but overlay permission refused, set still starts no service and does not
        // mark the decoration as applied; instead the latest dialog is a sheet holding
        // floatWindowStatusTv.
        tap(detail.findViewById(R.id.decorateDetailSetTv));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(PrefsHelper.getInstance().getBoolean("decorate_already_set_info", false));
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(sheet.findViewById(R.id.floatWindowStatusTv));
        tap(sheet.findViewById(R.id.floatWindowStatusTv));
        // Tapping the sheet's entry must start the system overlay-permission screen for a result
        // from the detail activity.
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(detail).getNextStartedActivityForResult().intent.getAction());
    }
}
