/*
 * Reads display size, density and the system status and navigation bar heights. The bar heights
 * come from the framework's own dimension resources, looked up by name at run time.
 */
package screen;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size, density and system bar heights.
 */
public class ScreenUtils {

    private static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getScreenWidth(Context context) {
        // Sizes come from the window manager's default display, read into a fresh DisplayMetrics
        // on each call.
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    public static float getDensity(Context context) {
        // Density is taken from the context's resources, not from the display.
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, and that case yields a
        // height of 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
