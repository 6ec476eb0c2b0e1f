package permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

/**
 * Checks and requests the special permissions the chat-background decoration needs: drawing over
 * other apps, usage access and exemption from battery optimisation.
 */
public class PermissionChecker {
    /** Request codes the decorate screens' onActivityResult match to refresh their rows. */
    public static final int REQUEST_FLOAT_WINDOW = 11122;
    public static final int REQUEST_BATTERY = 11123;
    private static final PermissionChecker instance = new PermissionChecker();

    public static PermissionChecker getInstance() {
        return instance;
    }

    public boolean hasFloatWindowPermission(Activity activity) {
        return Settings.canDrawOverlays(activity);
    }

    public void requestFloatWindowPermission(Activity activity) {
        startSettings(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), REQUEST_FLOAT_WINDOW);
    }

    public boolean hasUsageAccessPermission(Activity activity) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public boolean isIgnoringBatteryOptimizations(Activity activity) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    /**
     * Asks the system to exempt this app (needs REQUEST_IGNORE_BATTERY_OPTIMIZATIONS in the
     * manifest); falls back to the general optimisation settings list.
     */
    public void requestIgnoreBatteryOptimizations(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        if (!startSettings(activity, intent, REQUEST_BATTERY)) {
            startSettings(activity, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), REQUEST_BATTERY);
        }
    }

    private boolean startSettings(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
