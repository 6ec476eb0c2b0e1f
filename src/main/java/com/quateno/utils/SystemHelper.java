/*
 * Static Android helpers for an app that sets custom ringtones and depends on several special
 * permissions. One group answers permission questions: overlay, write-settings,
 * notification-listener and default-dialer checks, plus brand-specific app-op and content-provider
 * probes that checkAllPermissions combines per brand, using Build.BRAND and a system property read
 * through getSystemProperty. A second group opens the matching settings screens, can launch
 * AC_Msg_Hint on top of them as a guide, and chooses between startActivityForResult and
 * FLAG_ACTIVITY_NEW_TASK depending on whether the Context is an Activity. A third group copies
 * audio into app storage on a background thread, registers it with MediaStore, applies it as a
 * contact or system ringtone and reports back through Callback2 on the UI thread. The rest reads
 * local video metadata and single video frames.
 */
package com.quateno.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.common.android.library_common.application.App;
import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.fragment.utils.FileUtil;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.quateno.activity.hint.AC_Msg_Hint;
import com.quateno.bean.BN_Contact_Info;
import com.quateno.bean.my.BN_LocalVideo;
import com.quateno.db.QuatenoDatabase;
import com.quateno.db.impl.ContactInfoImpl;
import com.quateno.db.impl.IContactImpl;
import com.quateno.service.daemon.utils.DaemonManager;
import com.quateno.service.daemon.utils.ProcessUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;



/**
 * Every member is static and the only fields are constants, so nothing is shared between calls
 * except what is written to SharedPrefsHelper file "sugarBean", MediaStore, the contacts provider
 * and the local contact database.
 */
public class SystemHelper {
    /**
     * Takes a copy of the running-service list and returns true on the first entry whose component
     * class name equals className exactly, so className must be the fully qualified name that
     * getClassName returns. Integer.MAX_VALUE as the limit means no entries are cut off by count.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ArrayList arrayList = new ArrayList(((ActivityManager) context.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE));
        // An empty list returns false straight away; the loop below would give the same answer.
        if (arrayList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (((ActivityManager.RunningServiceInfo) arrayList.get(i)).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lower-cases both sides, so the match ignores case; for example a BRAND of "REDMI" matches
     * the second string.
     */
    public static boolean isXiaomi() {
        String brand = Build.BRAND;
        return brand.toLowerCase().equals("Xiaomi".toLowerCase()) || brand.toLowerCase().equals("Redmi".toLowerCase());
    }

    /**
     * Creates a Context for another installed package with its code included and the security
     * check ignored, then asks that package's class loader for className. A package that is not
     * installed, a missing class or any other exception all give false, so true means the class
     * could be loaded from that package.
     */
    @SuppressLint("WrongConstant")
    public static boolean canLoadClassFromPackage(Context context, String packageName, String className) {
        try {
            Context packageContext = context.createPackageContext(packageName, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            if (packageContext != null) {
                return packageContext.getClassLoader().loadClass(className) != null;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The secure setting holds the enabled listener components as one string, and this checks only
     * that the package name appears somewhere in it. A null setting, which occurs when it has
     * never been set, gives false.
     */
    public static boolean isNotificationListenerEnabled() {
        String packageName = App.getContext().getPackageName();
        String string = Settings.Secure.getString(App.getContext().getContentResolver(), "enabled_notification_listeners");
        return string != null && string.contains(packageName);
    }

    /**
     * Settings.System.canWrite reports whether the user granted this app the
     * modify-system-settings access that RingtoneManager.setActualDefaultRingtoneUri needs in
     * setSystemRingtone.
     */
    public static boolean canWriteSettings() {
        return Settings.System.canWrite(App.getContext());
    }

    /**
     * Returns a fixed view resource name in package:id/name form that points at a title view
     * inside the system permission controller.
     */
    public static String getPermissionTitleId() {
        return "com.android.permissioncontroller:id/title";
    }

    /**
     * Every branch requires overlay, write-settings and notification-listener access; brands
     * differ only in the extra conditions. Two flags from the "sugarBean" preferences default to
     * false, so an unset flag counts as not granted. Example: on a device matching none of the
     * brand checks, with all three system checks true and upFlow false, the final branch returns
     * false.
     */
    public static boolean checkAllPermissions() {
        boolean canDrawOverlays = hasOverlayPermission();
        boolean canWrite = canWriteSettings();
        boolean isNotificationListenerEnabled = isNotificationListenerEnabled();
        SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(App.getContext(), "sugarBean");
        boolean lockedShow = sharedPrefsHelper.getBoolean(AppConstants.lockedShowPermission, false);
        boolean upFlow = sharedPrefsHelper.getBoolean(AppConstants.upFlowPermission, false);
        // isHuaweiOrHonor and isOppoOrRealme devices need only the three system checks.
        if (isHuaweiOrHonor()) {
            return canDrawOverlays && canWrite && isNotificationListenerEnabled;
        } else if (isOppoOrRealme()) {
            return canDrawOverlays && canWrite && isNotificationListenerEnabled;
        } else if (isVivo()) {
            // Below API 24 the isVivo branch asks no more than the three system checks.
            if (Build.VERSION.SDK_INT < 24) {
                return canDrawOverlays && canWrite && isNotificationListenerEnabled;
            }
            // A provider state of 0 counts as allowed. Any other value, and the 1 returned when
            // the provider query fails or finds no row, counts as denied unless the matching
            // preference flag is true. Example: lockScreenState 1 with lockedShow true still
            // passes that clause.
            int lockScreenState = getVivoLockScreenState(App.getContext());
            int bgActivityState = getVivoBgActivityState(App.getContext());
            return canDrawOverlays && canWrite && isNotificationListenerEnabled && (lockedShow || lockScreenState == 0) && (upFlow || bgActivityState == 0);
        } else if (isXiaomi()) {
            // Starts at 9 so that a number that fails to parse lands in the simpler branch,
            // because 9 is not above MIUI_MAJOR_VERSION. Example: a property of "V12" becomes
            // "12", then 12, and 12 > 10 makes both app-op probes required; "V10" gives 10, which
            // is not greater, so they are skipped.
            int miuiVersion = 9;
            try {
                miuiVersion = Integer.parseInt(getSystemProperty(MIUI_VERSION_NAME_PROP).replace("V", "").replace("v", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (miuiVersion > MIUI_MAJOR_VERSION) {
                boolean lockScreenAllowed = isLockScreenPopupAllowed(App.getContext());
                boolean bgPopupAllowed = isBackgroundPopupAllowed(App.getContext());
                return canDrawOverlays && canWrite && isNotificationListenerEnabled && bgPopupAllowed && lockScreenAllowed;
            }
            return canDrawOverlays && canWrite && isNotificationListenerEnabled;
        } else {
            // Devices matching no brand check rely on both stored flags in addition to the system
            // checks.
            return canDrawOverlays && canWrite && isNotificationListenerEnabled && lockedShow && upFlow;
        }
    }

    /**
     * Only when ProcessUtils reports no process under this package's name does it fetch the
     * DaemonManager singleton; initDefault runs before startDaemon on each such call.
     */
    public static void ensureDaemonRunning() {
        if (!ProcessUtils.isProcessRunning(App.getContext(), App.getContext().getPackageName())) {
            DaemonManager daemonManager = DaemonManager.getInstance(App.getContext());
            daemonManager.initDefault();
            daemonManager.startDaemon();
        }
    }

    /**
     * Same as setContactRingtone with no callback.
     */
    public static void setContactRingtoneDefault(final Context context, final BN_Contact_Info contact, final File file, final String ringName) {
        setContactRingtone(context, contact, file, ringName, null);
    }

    /**
     * Builds a per-contact folder under the app's external Downloads directory (contact id, then
     * AppConstants.fileRing), then does the copy, the provider writes and the local database
     * update on a new thread. The MediaStore collection URI is chosen from the source file's path.
     * Callback2 runs on the UI thread only after the local contact record is saved or updated, and
     * context is cast to Activity to post it, so it must be one. Any exception inside the thread
     * is printed and the callback does not run.
     */
    public static void setContactRingtone(final Context context, final BN_Contact_Info contact, final File file, final String ringName, final Callback2 callback) {
        final Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        String sb = FileUtil.createDir(App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator, contact.getId() + File.separator + AppConstants.fileRing);
        // The file name is the hex form of the hash of the time string, one to eight hex digits.
        // Two calls in the same millisecond get the same string and therefore the same name.
        final String hexString = Integer.toHexString(("" + System.currentTimeMillis()).hashCode());
        final File soundCopy = new File(sb, hexString + ".aac");
        AlbumUtil.prepareFilePath(soundCopy.getAbsolutePath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtil.createFile(soundCopy);
                    // A nonzero result from copyFile means the copy failed; the thread then
                    // returns without touching any provider, and the callback never runs.
                    if (SystemHelper.copyFile(file.getAbsolutePath(), soundCopy.getAbsolutePath()) != 0) {
                        return;
                    }
                    // Raw MediaStore column names are used. The copy is flagged as ringtone, alarm
                    // and music but not as notification sound.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_data", soundCopy.getAbsolutePath());
                    contentValues.put("title", TextUtils.isEmpty(ringName) ? "已设置" : ringName);
                    contentValues.put("mime_type", "audio/*");
                    contentValues.put("is_ringtone", Boolean.TRUE);
                    contentValues.put("is_notification", Boolean.FALSE);
                    contentValues.put("is_alarm", Boolean.TRUE);
                    contentValues.put("is_music", Boolean.TRUE);

                    // Removes any MediaStore row already registered for the copy's path so that
                    // the insert below does not register the path twice; the deleted row count is
                    // only logged.
                    LogUtil.e("AGameRing", "result:" + context.getContentResolver().delete(contentUriForPath, "_data=?", new String[]{soundCopy.getAbsolutePath()}));
                    final Uri insert = context.getContentResolver().insert(contentUriForPath, contentValues);
                    // The caller's source file is deleted once the copy is registered, so callers
                    // cannot rely on it afterwards; only the copy remains.
                    file.delete();
                    ContentValues contentValues2 = new ContentValues();
                    contentValues2.put("custom_ringtone", insert.toString());
                    // Writes the new MediaStore row URI into the system contact's custom_ringtone
                    // column, selecting the row by _id equal to the contact id.
                    App.getContext().getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues2, "_id = " + contact.getContactId(), null);

                    final ContactInfoImpl instance = ContactInfoImpl.getInstance(QuatenoDatabase.getInstance(App.getContext()));

                    instance.getContactById(contact.getContactId(), new IContactImpl.GetOneCallback() {
                        @Override
                        public void onShowLoaded(BN_Contact_Info contactInfo) {
                            // With no local record, a new one is built from the passed contact's
                            // fields; an existing record only has its sound path, sound name and
                            // display flag changed.
                            if (contactInfo == null) {
                                BN_Contact_Info newInfo = new BN_Contact_Info();
                                newInfo.setContactId(contact.getContactId());
                                newInfo.setSoundName(TextUtils.isEmpty(ringName) ? "已设置" : ringName);
                                newInfo.setSoundUrl(soundCopy.getAbsolutePath());
                                newInfo.setPhone(contact.getPhone());
                                newInfo.setNote(contact.getNote());
                                newInfo.setName(contact.getName());
                                newInfo.setLetter(contact.getLetter());
                                newInfo.setDisplaySound(true);
                                instance.saveContact(newInfo, null);
                            } else {
                                contactInfo.setSoundUrl(soundCopy.getAbsolutePath());
                                contactInfo.setSoundName(TextUtils.isEmpty(ringName) ? "已设置" : ringName);
                                contactInfo.setDisplaySound(true);
                                instance.updateContact(contactInfo, null);
                            }

                            // The analytics event is sent on both paths, before the callback is
                            // posted.
                            AnalyticsEvents.onEvent(context, "exclusive_ring_completed");
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.callback();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same as setSystemRingtone with no callback.
     */
    public static void setSystemRingtoneDefault(Context context, File file, String soundName, int ringType) {
        setSystemRingtone(context, file, soundName, ringType, null);
    }

    /**
     * ringType 1 stores the copy under AppConstants.fileRing and sets the phone ringtone; 4 stores
     * it under AppConstants.fileNaozhong and sets the alarm sound. Any other value is also stored
     * under fileNaozhong and registered in MediaStore, but no default changes, although the
     * callback still runs. Unlike setContactRingtone, the source file is kept. If the copy fails
     * the thread returns before posting anything, so neither the callback nor the dialog dismissal
     * runs.
     */
    public static void setSystemRingtone(final Context context, final File file, final String soundName, final int ringType, final Callback2 callback) {
        String parentPath;
        if (ringType == 1) {
            File externalFilesDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            parentPath = FileUtil.createDir(externalFilesDir.getAbsolutePath() + File.separator, AppConstants.fileRing);
        } else {
            File externalFilesDir2 = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            parentPath = FileUtil.createDir(externalFilesDir2.getAbsolutePath() + File.separator, AppConstants.fileNaozhong);
        }
        String hexString = Integer.toHexString(("" + System.currentTimeMillis()).hashCode());
        final File soundCopy = new File(parentPath, hexString + ".aac");
        AlbumUtil.prepareFilePath(soundCopy.getAbsolutePath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.createFile(soundCopy);
                if (SystemHelper.copyFile(file.getAbsolutePath(), soundCopy.getAbsolutePath()) != 0) {
                    return;
                }
                // Here the MediaStore collection URI is taken from the copy's path, not from the
                // source's path.
                Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(soundCopy.getAbsolutePath());
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", soundCopy.getAbsolutePath());
                contentValues.put("title", TextUtils.isEmpty(soundName) ? "已设置" : soundName);
                contentValues.put("mime_type", "audio/*");
                contentValues.put("is_ringtone", Boolean.TRUE);
                // Unlike the contact variant, this row is also flagged as a notification sound.
                contentValues.put("is_notification", Boolean.TRUE);
                contentValues.put("is_alarm", Boolean.TRUE);
                contentValues.put("is_music", Boolean.TRUE);

                try {
                    // The query only looks up the existing row id so it can be logged; the removal
                    // itself matches the path quoted inside the where clause.
                    Cursor query = context.getContentResolver().query(contentUriForPath, null, "_data=?", new String[]{soundCopy.getAbsolutePath()}, null);
                    String deleteId = "";
                    if (query.moveToFirst()) {
                        deleteId = query.getString(query.getColumnIndex("_id"));
                    }
                    query.close();
                    LogUtil.e("AGameRing", "deleteId:" + deleteId);
                    try {
                        // A failed delete is caught on its own, so the insert still goes ahead.
                        context.getContentResolver().delete(contentUriForPath, "_data=\"" + soundCopy.getAbsolutePath() + "\"", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posting requires context to be an Activity. If anything before this throws,
                    // only the dialog dismissal is posted, and the callback does not run.
                    final Uri insert = context.getContentResolver().insert(contentUriForPath, contentValues);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 1 and 4 equal RingtoneManager.TYPE_RINGTONE and TYPE_ALARM, and
                                // also AudioManager.STREAM_RING and STREAM_ALARM, the streams read
                                // below.
                                int type = ringType;
                                if (type == 1) {
                                    AudioManager audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
                                    // The ring stream level is read before the default changes and
                                    // written back afterwards at the same level; a level of zero
                                    // is left as it is.
                                    int streamVolume2 = audioManager.getStreamVolume(2);
                                    // This call needs write-settings access (see
                                    // canWriteSettings). A SecurityException lands in the catch
                                    // below, which skips the callback while still dismissing the
                                    // dialog.
                                    RingtoneManager.setActualDefaultRingtoneUri(context, 1, insert);
                                    SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(App.getContext(), "sugarBean");
                                    // Only the ringtone path records the chosen name and the
                                    // copy's path in the "sugarBean" preferences; the alarm path
                                    // stores nothing.
                                    sharedPrefsHelper.put(AppConstants.defaultSoundName, soundName);
                                    sharedPrefsHelper.put(AppConstants.defaultSoundUrl, soundCopy.getAbsolutePath());
                                    if (streamVolume2 != 0) {
                                        try {
                                            audioManager.setStreamVolume(2, streamVolume2, 2);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                } else if (type == 4) {
                                    AudioManager audioManager2 = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
                                    int streamVolume3 = audioManager2.getStreamVolume(4);
                                    // The alarm stream gets the same read-then-restore treatment
                                    // as the ring stream above.
                                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, insert);
                                    if (streamVolume3 != 0) {
                                        try {
                                            audioManager2.setStreamVolume(4, streamVolume3, 4);
                                        } catch (Exception e3) {
                                            e3.printStackTrace();
                                        }
                                    }
                                }
                                if (callback != null) {
                                    callback.callback();
                                }
                            } catch (Exception e4) {
                                e4.printStackTrace();
                            }
                            // The dismissal sits outside the try, so it runs even when setting the
                            // default or the callback throws.
                            LoadingDialogUtil.dismissLoadingDialog();
                        }
                    });
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // This branch runs on the worker thread, so the dismissal is posted to the
                    // main looper; the callback is not called on this path.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogUtil.dismissLoadingDialog();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns the package's first install time in milliseconds since the epoch, or 0 when the
     * package lookup throws.
     */
    public static long getAppInstallTime() {
        try {
            PackageInfo packageInfo = App.getContext().getApplicationContext().getPackageManager().
                    getPackageInfo(App.getContext().getPackageName(), 0);
            return packageInfo.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * From API 27, and on isOppoOrRealme devices at any level, the answer is
     * Settings.canDrawOverlays alone. Elsewhere a false from canDrawOverlays is checked again by
     * adding a zero-size overlay window and removing it at once; if the window manager accepts it
     * the permission counts as granted.
     */
    public static boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(App.getContext());
        }
        if (isOppoOrRealme()) {
            return Settings.canDrawOverlays(App.getContext());
        }
        if (Settings.canDrawOverlays(App.getContext())) {
            return true;
        }
        try {
            // Probe the permission by adding and removing an empty overlay view
            WindowManager windowManager = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return false;
            }
            View view = new View(App.getContext());
            WindowManager.LayoutParams params;
            // From API 26 app overlays must use TYPE_APPLICATION_OVERLAY; earlier levels use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 24, -2);
            } else {
                params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 24, -2);
            }
            view.setLayoutParams(params);
            // Without the permission addView throws, and the catch turns that into false.
            windowManager.addView(view, params);
            windowManager.removeView(view);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resets the wallpaper to the system default; any exception, such as a missing wallpaper
     * permission, is printed and ignored.
     */
    public static void clearWallpaper() {
        try {
            WallpaperManager.getInstance(App.getContext()).clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Streams strFrom into strTo in 1 KB chunks, creating or truncating the target. Returns 0 on
     * success and -1 on any exception, for example a missing source or an unwritable target.
     * Example: a 2,500-byte file is written as 1,024 + 1,024 + 452 bytes, then read returns -1 and
     * the loop ends.
     */
    public static int copyFile(String strFrom, String strTo) {
        InputStream is = null;
        OutputStream os = null;

        try {
            is = new FileInputStream(strFrom);
            os = new FileOutputStream(strTo);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

            // Closing here lets a failure in closing the output count as an error and return -1;
            // closing again in finally has no effect on a stream that is already closed.
            is.close();
            os.close();
            return 0;
        } catch (Exception e) {
            return -1;
        } finally {
            // On the exception path either stream may still be open or may be null, which
            // closeQuietly handles.
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    /**
     * Ignores a null argument and swallows any exception from close, so cleanup cannot replace the
     * result of the caller.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Saves one frame of the video and returns the path from ImageUtils.saveBitmap, or null when
     * no frame could be read. The name comes from the path's hash, so the same video always maps
     * to the same saved name.
     */
    public static String getVideoThumbnail(final String videoFile) {
        // Stays null when the retriever cannot open the path or returns no frame, which makes the
        // method return null.
        Bitmap bm = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile);
            // With no time argument the retriever picks a representative frame itself.
            bm = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Release is attempted on every path, and its own runtime or I/O exceptions are
            // printed so they cannot hide a frame already read.
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ignored) {
                ignored.printStackTrace();
            }
        }

        if (bm != null) {
            // The name is the decimal hashCode of the path, which can be negative, for example
            // "-1234567".
            return image.ImageUtils.saveBitmap(bm, String.valueOf(videoFile.hashCode()));
        } else {
            return null;
        }
    }


    /**
     * Every column that getLocalVideos reads through getColumnIndex must be listed here; an
     * unlisted column would give index -1 when read.
     */
    private static final String[] VIDEO_PROJECTION = {MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.DESCRIPTION,
            MediaStore.Video.Media.IS_PRIVATE,
            MediaStore.Video.Media.TAGS, MediaStore.Video.Media.CATEGORY,
            MediaStore.Video.Media.LANGUAGE, MediaStore.Video.Media.LATITUDE,
            MediaStore.Video.Media.LONGITUDE, MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.MINI_THUMB_MAGIC,
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BOOKMARK};

    /**
     * Columns read from each thumbnail row that belongs to a video.
     */
    private static final String[] THUMBNAIL_PROJECTION = {
            MediaStore.Video.Thumbnails.DATA,
            MediaStore.Video.Thumbnails.VIDEO_ID,
            MediaStore.Video.Thumbnails.KIND,
            MediaStore.Video.Thumbnails.WIDTH,
            MediaStore.Video.Thumbnails.HEIGHT
    };

    /**
     * Runs one query over external video and then one thumbnail query per video, so N videos cost
     * N + 1 queries. Each row becomes one BN_LocalVideo in cursor order. A null or empty cursor
     * returns an empty list.
     */
    public static List<BN_LocalVideo> getLocalVideos(Context mContext) {
        List<BN_LocalVideo> list = new ArrayList<BN_LocalVideo>();
        ContentResolver contentResolver = mContext.getContentResolver();
        //根据上面定义的获取视频的属性查询所有视频
        Cursor mVideoCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, null, null, null);
        if (mVideoCursor != null && mVideoCursor.moveToFirst()) {
            //遍历所有视频
            do {
                BN_LocalVideo video = new BN_LocalVideo();
                int id = mVideoCursor.getInt(mVideoCursor.getColumnIndex(MediaStore.Video.Media._ID));
                //获取第i个视频的路径
                String data = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                //获取第i个视频的大小
                long size = +mVideoCursor.getLong(mVideoCursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                String displayName = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                String title = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                String mimeType = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                long duration = mVideoCursor.getLong(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                String artist = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.ARTIST));
                String album = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.ALBUM));
                String resolution = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                String description = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DESCRIPTION));
                int isPrivate = mVideoCursor.getInt(mVideoCursor.getColumnIndex(MediaStore.Video.Media.IS_PRIVATE));
                String tags = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.TAGS));
                String category = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.CATEGORY));
                double latitude = mVideoCursor.getDouble(mVideoCursor.getColumnIndex(MediaStore.Video.Media.LATITUDE));
                double longitude = mVideoCursor.getDouble(mVideoCursor.getColumnIndex(MediaStore.Video.Media.LONGITUDE));
                long dateTaken = mVideoCursor.getLong(mVideoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                int miniThumbMagic = mVideoCursor.getInt(mVideoCursor.getColumnIndex(MediaStore.Video.Media.MINI_THUMB_MAGIC));
                String bucketId = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                String bucketDisplayName = mVideoCursor.getString(mVideoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                int bookmark = mVideoCursor.getInt(mVideoCursor.getColumnIndex(MediaStore.Video.Media.BOOKMARK));
                // Selects thumbnail rows whose VIDEO_ID equals this video's integer id, which is
                // concatenated straight into the selection.
                Cursor thumbnailCursor = mContext.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        THUMBNAIL_PROJECTION,
                        MediaStore.Video.Thumbnails.VIDEO_ID + "=" + id,
                        null, null);
                if (thumbnailCursor != null && thumbnailCursor.moveToFirst()) {
                    // When several thumbnail rows exist, each pass overwrites the same four
                    // fields, so the last row's values remain.
                    do {
                        String thumbnailData = thumbnailCursor.getString(thumbnailCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        int kind = thumbnailCursor.getInt(thumbnailCursor.getColumnIndex(MediaStore.Video.Thumbnails.KIND));
                        long width = thumbnailCursor.getLong(thumbnailCursor.getColumnIndex(MediaStore.Video.Thumbnails.WIDTH));
                        long height = thumbnailCursor.getLong(thumbnailCursor.getColumnIndex(MediaStore.Video.Thumbnails.HEIGHT));
                        video.thumbnailData = thumbnailData;
                        video.kind = kind;
                        video.width = width;
                        video.height = height;
                    } while (thumbnailCursor.moveToNext());
                    thumbnailCursor.close();
                } else if (thumbnailCursor != null) {
                    thumbnailCursor.close();
                }
                video.id = id;
                video.data = data;
                video.size = size;
                video.displayName = displayName;
                video.title = title;
                video.mimeType = mimeType;
                video.duration = duration;
                video.artist = artist;
                video.album = album;
                video.resolution = resolution;
                video.description = description;
                video.isPrivate = isPrivate;
                video.tags = tags;
                video.category = category;
                video.latitude = latitude;
                video.longitude = longitude;
                video.dateTaken = dateTaken;
                video.miniThumbMagic = miniThumbMagic;
                video.bucketId = bucketId;
                video.bucketDisplayName = bucketDisplayName;
                video.bookmark = bookmark;
                list.add(video);
            } while (mVideoCursor.moveToNext());
            mVideoCursor.close();
        } else if (mVideoCursor != null) {
            mVideoCursor.close();
        }
        return list;
    }

    /**
     * checkAllPermissions requires the two app-op probes only for versions strictly above this
     * value.
     */
    public static final int MIUI_MAJOR_VERSION = 10;
    public static final String MIUI_V10 = "V10";
    public static final String MIUI_V11 = "V11";
    public static final String MIUI_V12 = "V12";
    /**
     * System property key that checkAllPermissions reads through getSystemProperty; its value is
     * expected to be a letter V followed by a number.
     */
    public static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    public static final String EMUI_VERSION_PROP = "ro.build.version.emui";

    /**
     * Case-insensitive match of Build.BRAND against two brand strings; it picks the simplest
     * branch in checkAllPermissions.
     */
    public static boolean isHuaweiOrHonor() {
        String brand = Build.BRAND;
        return brand.toLowerCase().equals("HUAWEI".toLowerCase()) || brand.toLowerCase().equals("honor".toLowerCase());
    }

    /**
     * Case-insensitive brand match used by checkAllPermissions and to skip the overlay probe in
     * hasOverlayPermission.
     */
    public static boolean isOppoOrRealme() {
        String brand = Build.BRAND;
        return brand.toLowerCase().equals("oppo".toLowerCase()) || brand.toLowerCase().equals("realme".toLowerCase());
    }

    /**
     * Opens this app's own details page in system settings; the result comes back to the
     * activity's onActivityResult under requestCode. An exception from the launch is not caught
     * here.
     */
    public static void openAppDetailSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", App.getContext().getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
        notifyGuideClosed(true);
    }

    /**
     * Asks the system to make this package the default dialer. The analytics event is recorded
     * only when the launch did not throw, because both catches skip it.
     */
    public static void requestDefaultDialer(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(android.telecom.TelecomManager.ACTION_CHANGE_DEFAULT_DIALER);
            intent.putExtra(android.telecom.TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.getPackageName());
            activity.startActivityForResult(intent, requestCode);
            AnalyticsEvents.onEventSelf("default_application_call_page");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * With withGuide, the settings page and AC_Msg_Hint start together through startActivities,
     * the hint on top carrying pos as its "pos" extra; no result is delivered, so requestCode is
     * not used. Without the guide an Activity gets startActivityForResult. Contexts that are not
     * an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity. Any exception is printed and
     * notifyGuideClosed is skipped.
     */
    public static void requestWriteSettings(Context context, int requestCode, boolean withGuide, int pos) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + App.getContext().getPackageName()));
            if (withGuide) {
                Intent hintIntent = AC_Msg_Hint.createIntent(App.getContext());
                hintIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                hintIntent.putExtra("pos", pos);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    hintIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // In startActivities the last intent ends up on top, so the hint shows above the
                // settings screen.
                context.startActivities(new Intent[]{intent, hintIntent});
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            }
            notifyGuideClosed(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as requestWriteSettings without the guide, so the Activity always receives a result
     * under requestCode.
     */
    public static void requestWriteSettingsDirect(Activity activity, int requestCode) {
        requestWriteSettings(activity, requestCode, false, 0);
    }

    /**
     * The reflected checkOpNoThrow takes an op code, a uid and a package name, and here gets this
     * app's uid and package. Only MODE_ALLOWED gives true; any other mode, a missing method or any
     * exception leaves false, the last two logging "not support".
     */
    public static boolean isBackgroundPopupAllowed(final Context context) {
        boolean allowed = false;
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // checkOpNoThrow is reached by reflection with a vendor op code
            int op = 10020;
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            Integer result = (Integer) method.invoke(ops, op, android.os.Process.myUid(), context.getPackageName());
            allowed = result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("TAG", "not support");
        }
        return allowed;
    }

    /**
     * Same probe as isBackgroundPopupAllowed with a different op code; only that code differs.
     */
    public static boolean isLockScreenPopupAllowed(final Context context) {
        boolean allowed = false;
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // checkOpNoThrow is reached by reflection with a vendor op code
            int op = 10021;
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            Integer result = (Integer) method.invoke(ops, op, android.os.Process.myUid(), context.getPackageName());
            allowed = result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("TAG", "not support");
        }
        return allowed;
    }

    /**
     * Reads a property through the static get(String) of the hidden SystemProperties class. The
     * receiver passed to invoke is ignored for static methods. When the reflection fails the
     * exception is printed and null is returned, and checkAllPermissions then calls replace on the
     * result.
     */
    public static String getSystemProperty(String key) {
        String value = null;
        Class<?> c = null;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(c, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Maps a position on mMediaPlayer's timeline onto the retriever's timeline in microseconds.
     * The duration metadata in milliseconds is multiplied by 1,000, then scaled by milliseconds
     * over the player's duration, multiplying before dividing to keep long precision. Example:
     * 10,000 ms metadata gives 10,000,000; with a player duration of 10,000 and milliseconds
     * 2,500, sTime = 10,000,000 × 2,500 / 10,000 = 2,500,000 µs, the frame at 2.5 s.
     */
    public static Bitmap getVideoFrameAtPosition(String videoUrl, MediaPlayer mMediaPlayer, int milliseconds) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bm = null;

        try {
            try {
                retriever.setDataSource(videoUrl);
                // Missing duration metadata makes parseLong throw NumberFormatException, an
                // IllegalArgumentException, which is caught, and null is returned.
                long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;

                long sTime = 0;
                try {
                    // A player duration of zero throws ArithmeticException and a null player
                    // throws NullPointerException; both leave sTime at 0.
                    sTime = duration * milliseconds / mMediaPlayer.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only positive times are fetched, so a position of 0 or a failed scaling returns
                // null.
                if (sTime > 0) {
                    // OPTION_CLOSEST returns the frame nearest to sTime rather than the nearest
                    // sync frame.
                    bm = retriever.getFrameAtTime(sTime, MediaMetadataRetriever.OPTION_CLOSEST);
                }
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ignored) {

            }
        }
        return bm;
    }

    /**
     * Queries a device permission-manager content provider for this package's row in its
     * locked-screen table and returns the currentstate column. A null cursor, no row or any
     * exception gives 1, which checkAllPermissions treats as not allowed; 0 means allowed there.
     */
    public static int getVivoLockScreenState(Context context) {
        try {
            String pkgName = context.getPackageName();
            final Uri mURI = Uri.parse("content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action");
            String[] selectionArgs = new String[]{pkgName};
            Cursor cursor = context.getContentResolver().query(mURI, null, "pkgname = ?", selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int currentState = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    cursor.close();
                    return currentState;
                } else {
                    cursor.close();
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Same lookup as getVivoLockScreenState against the background-activity table, with the same
     * fallback of 1.
     */
    public static int getVivoBgActivityState(Context context) {
        try {
            String pkgName = context.getPackageName();
            final Uri mURI = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
            String[] selectionArgs = new String[]{pkgName};
            Cursor cursor = context.getContentResolver().query(mURI, null, "pkgname = ?", selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int currentState = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    cursor.close();
                    return currentState;
                } else {
                    cursor.close();
                    return 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Same as openVivoPermissionPage without the guide.
     */
    public static void openVivoPermissionPageDefault(Context context, int requestCode) {
        openVivoPermissionPage(context, requestCode, false, 0);
    }

    /**
     * Chooses one of two permission-manager screens from Build.MODEL. Models containing "Y85" but
     * not "Y85A", and models containing the "Y53L" string in the condition, get the tab activity
     * with tabId "1"; every other model gets the soft-permission detail activity. Example: a model
     * containing "Y85A" takes the detail screen. No exception is caught here, so a missing
     * activity reaches the caller.
     */
    public static void openVivoPermissionPage(Context context, int requestCode, boolean withGuide, int pos) {
        String model = Build.MODEL;
        if ((!model.contains("Y85") || model.contains("Y85A")) && !model.contains("vivo Y53L")) {
            Intent intent = new Intent();
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
            intent.setAction("secure.intent.action.softPermissionDetail");
            intent.putExtra("packagename", context.getPackageName());
            boolean isActivity = context instanceof Activity;
            if (!isActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (withGuide) {
                Intent hintIntent = AC_Msg_Hint.createIntent(App.getContext());
                hintIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                hintIntent.putExtra("pos", pos);
                if (!isActivity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    hintIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // As in requestWriteSettings, the hint starts on top of the permission screen and
                // no result is delivered.
                context.startActivities(new Intent[]{intent, hintIntent});
            } else if (!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            Intent intent = new Intent();
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            intent.putExtra("packagename", context.getPackageName());
            intent.putExtra("tabId", "1");
            boolean isActivity = context instanceof Activity;
            if (!isActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (withGuide) {
                Intent hintIntent = AC_Msg_Hint.createIntent(App.getContext());
                hintIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                hintIntent.putExtra("pos", pos);
                if (!isActivity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    hintIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivities(new Intent[]{intent, hintIntent});
            } else if (!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Same as openNotificationListenerSettings without the guide.
     */
    public static boolean openNotificationListenerSettingsDefault(Activity activity, int requestCode) {
        return openNotificationListenerSettings(activity, requestCode, false, 0);
    }

    /**
     * First tries the public notification-listener settings action. Only on
     * ActivityNotFoundException does it fall back to the explicit Settings component with a
     * fragment extra; it returns false only if that fallback also throws. Other exception types
     * from the first attempt are not caught and reach the caller. A launch on either path returns
     * true.
     */
    public static boolean openNotificationListenerSettings(Context context, int requestCode, boolean withGuide, int pos) {
        try {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            if (withGuide) {
                Intent hintIntent = AC_Msg_Hint.createIntent(App.getContext());
                hintIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                hintIntent.putExtra("pos", pos);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    hintIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivities(new Intent[]{intent, hintIntent});
            } else {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
            notifyGuideClosed(true);
        } catch (ActivityNotFoundException notFound) {
            try {
                Intent intent = new Intent();
                // The fallback launch follows the same guide, result and new-task rules as the
                // first attempt.
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                if (withGuide) {
                    Intent hintIntent = AC_Msg_Hint.createIntent(App.getContext());
                    hintIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    hintIntent.putExtra("pos", pos);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        hintIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivities(new Intent[]{intent, hintIntent});
                } else {
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Activity activity = (Activity) context;
                        activity.startActivityForResult(intent, requestCode);
                    }
                }
                notifyGuideClosed(true);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Builds an implicit intent for action and returns whether the package manager finds an
     * activity to handle it.
     */
    public static boolean isActivityResolvable(Context context, String action) {
        Intent intent = new Intent(action);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * True only when the system reports a default dialer package equal to this app's package; no
     * TelecomManager, no default or any exception gives false.
     */
    public static boolean isDefaultDialer(Context context) {
        try {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null && telecomManager.getDefaultDialerPackage() != null) {
                return telecomManager.getDefaultDialerPackage().equals(context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Case-insensitive match on Build.BRAND; in checkAllPermissions it leads to the provider-state
     * checks.
     */
    public static boolean isVivo() {
        return Build.BRAND.toLowerCase().equals("vivo".toLowerCase());
    }


    public static void notifyGuideClosed(boolean clearFlags) {

    }

    /**
     * No-argument completion hook; both ringtone setters call it on the UI thread when it is not
     * null.
     */
    public interface Callback2 {
        void callback();
    }
}
