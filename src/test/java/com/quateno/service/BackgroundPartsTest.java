/*
 * Starts each background part the way Android would and checks its effect. NotificationListener
 * callbacks start DaemonService and schedule a periodic, persisted AliveJobService job when no
 * process is listed. Screen-off and screen-on broadcasts open and close a one-pixel activity, and
 * the wallpaper receiver passes result broadcasts to its listeners. The permission guides in
 * SystemHelper open AC_Msg_Hint, whose buttons post ET_PermissionSpecialLogic events; the hint
 * tests subscribe this class to EventBus so onEvent records them in events.
 */
package com.quateno.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.quateno.AppTestBase;
import com.quateno.activity.hint.AC_Msg_Hint;
import com.quateno.bean.eventtypes.ET_PermissionSpecialLogic;
import com.quateno.payold.weixin.AppRegister;
import com.quateno.project.R;
import com.quateno.service.daemon.AliveJobService;
import com.quateno.service.daemon.DaemonService;
import com.quateno.service.daemon.SinglePixelActivity;
import com.quateno.service.daemon.utils.AliveJobManager;
import com.quateno.service.daemon.utils.DaemonManager;
import com.quateno.service.daemon.utils.ScreenActivityManager;
import com.quateno.ttldx.receive.LdxWallpaperReceiver;
import com.quateno.ttldx.service.LdxWallpaperService;
import com.quateno.utils.SystemHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keep-alive parts, the wallpaper and WeChat receivers and the permission hint, each from its Android start. */
public class BackgroundPartsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onEvent in arrival order; tests read events.get(0) as the first event posted after
     * they registered.
     */
    private final List<ET_PermissionSpecialLogic> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ET_PermissionSpecialLogic event) {
        events.add(event);
    }

    /** The keep-alive singletons hold the context of the test app that made them. */
    @Before
    public void freshSingletons() {
        // Clearing the three instances makes each test build managers from its own application.
        ReflectionHelpers.setStaticField(DaemonManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ScreenActivityManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AliveJobManager.class, "instance", null);
    }

    private void mainProcessGone() {
        // An empty running-process list makes the main process look gone, which is the case where
        // the listener starts the daemon.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
    }

    @Test
    public void notificationStartsDaemonAndJobAndScreenOffShowsOnePixel() {
        mainProcessGone();
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        // A null notification is enough: only the callback itself triggers the start.
        listener.onNotificationPosted(null);
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(AliveJobService.class.getName(), job.getService().getClassName());
        // The job must be both periodic and persisted.
        assertTrue(job.isPeriodic() && job.isPersisted());

        // Idling delivers the broadcast to the screen receiver, which starts the pixel activity.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent pixel = shadowOf(app).getNextStartedActivity();
        assertEquals(SinglePixelActivity.class.getName(), pixel.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SinglePixelActivity.class, pixel).setup().get();
        // The pixel activity's window is 1 pixel wide.
        assertEquals(1, activity.getWindow().getAttributes().width);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void daemonWaitsWhileMainProcessRunsAndAliveJobRestartsIt() {
        // With the main process still listed, removing a notification starts no service.
        Robolectric.buildService(NotificationListener.class).create().get().onNotificationRemoved(null);
        assertNull(shadowOf(app).getNextStartedService());

        ServiceController<AliveJobService> job = Robolectric.buildService(AliveJobService.class).create();
        // onStartJob with null params starts DaemonService even though the process list was left
        // as is.
        job.get().onStartJob(null);
        job.destroy();
        assertEquals(DaemonService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wallpaperResultReachesListenersAndBootDoesNot() {
        final List<String> results = new ArrayList<>();
        LdxWallpaperReceiver.OnVideoWallpaperRespListener listener = (path, code) -> results.add(code + " " + path);
        LdxWallpaperReceiver receiver = new LdxWallpaperReceiver();
        receiver.clearListeners(); // the list is static: earlier tests' listeners stay in it
        receiver.addOnVideoWallpaperRespListener(listener);
        try {
            // setPackage limits the broadcast to this app's receivers.
            Intent result = new Intent(LdxWallpaperReceiver.ACTION_RESPONSE_RESULT).setPackage(app.getPackageName());
            Bundle extras = new Bundle();
            extras.putInt(LdxWallpaperService.ARG_RESPONSE_CODE, LdxWallpaperService.RESPONSE_DRAW_FIRST_FRAME_SUCCESS);
            extras.putString(LdxWallpaperService.INTENT_EXTRA_VIDEO_FILE_PATH, "/v.mp4");
            app.sendBroadcast(result.putExtras(extras));
            // A boot broadcast is sent too; it must not reach the listener, so exactly one entry
            // is expected.
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
            // The expected entry is the result code printed as 273, a space, then the path.
            assertEquals(Collections.singletonList("273 /v.mp4"), results);
        } finally {
            receiver.clearListeners();
        }
    }

    /**
     * Passes if onReceive completes without throwing.
     */
    @Test
    public void weChatRefreshRegistersTheAppIdFoundByName() {
        // getIdentifier gives 0 for a missing name and getString(0) throws
        new AppRegister().onReceive(app, new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Test
    public void notificationGuideShowsHintAndConfirmForwards() {
        EventBus.getDefault().register(this);
        assertTrue(SystemHelper.openNotificationListenerSettings(app, 0, true, 0));
        AC_Msg_Hint hint = startNext(AC_Msg_Hint.class); // started on top of the settings page
        // startNext took the hint, so the next queued start is the settings intent under it.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        tap(hint.findViewById(R.id.tv_sure));
        // Confirm forwards the accessibility task, and the hint closes.
        assertEquals(ET_PermissionSpecialLogic.TASKID_ACCESSIBILTY_FORWARD, events.get(0).taskId);
        assertTrue(hint.isFinishing());
    }

    @Test
    public void hintFollowsTheRom() {
        EventBus.getDefault().register(this);
        // The brand set through ShadowBuild chooses the ROM path; for this brand, closing the hint
        // asks to play a sound from the brand's raw resource.
        ShadowBuild.setBrand("vivo");
        SystemHelper.openVivoPermissionPage(app, 0, true, 3);
        AC_Msg_Hint hint = startNext(AC_Msg_Hint.class);
        tap(hint.findViewById(R.id.iv_close));
        assertEquals(ET_PermissionSpecialLogic.TASKID_PLAY_SOUND, events.get(0).taskId);
        assertEquals(R.raw.vivo_lock_and_back_click, events.get(0).resRaw);

        ShadowBuild.setBrand("Xiaomi");
        SystemHelper.requestWriteSettings(app, 0, true, 0);
        // For this brand the write-settings guide shows the icon, and the hint stays open.
        hint = startNext(AC_Msg_Hint.class);
        assertTrue(hint.findViewById(R.id.iv_icon).isShown());
        assertFalse(hint.isFinishing());
    }
}
