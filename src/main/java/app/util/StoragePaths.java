/*
 * Picks file-system locations for the app, preferring external storage when StorageUtils reports
 * it mounted and otherwise falling back to internal app directories.
 */
package app.util;

import android.os.Environment;

import com.common.android.library_common.application.App;
import com.quateno.utils.AppUtils;
import com.quateno.utils.StorageUtils;

public class StoragePaths {
    /**
     * The app label, read once at class load and used as the public directory type.
     */
    private static final String publicDirType = AppUtils.getAppLabel();

    public static String getCachePath() {
        return StorageUtils.isExternalStorageMounted() ?
                App.getContext().getApplicationContext().getExternalCacheDir().getPath() :
                App.getContext().getApplicationContext().getCacheDir().getPath();
    }

    /**
     * When external storage is mounted, dir selects a subdirectory of the external files area; the
     * internal fallback ignores dir and returns the files root.
     */
    public static String getFilesDirPath(String dir) {
        return StorageUtils.isExternalStorageMounted() ?
                App.getContext().getApplicationContext().getExternalFilesDir(dir).getPath() :
                App.getContext().getApplicationContext().getFilesDir().getPath();
    }

    /**
     * When mounted, this returns an absolute public directory path with a trailing slash;
     * otherwise it returns the bare label with no slash.
     */
    public static String getPublicDirPath() {
        return StorageUtils.isExternalStorageMounted() ?
                Environment.getExternalStoragePublicDirectory(publicDirType).getAbsolutePath() + "/" :
                publicDirType;
    }
}
