/*
 * Bitmap helpers on the Android graphics APIs. Decoding reads only the image bounds first and
 * picks a power-of-two sample size before the real decode. Scaling keeps the aspect ratio.
 * Drawables are reused when they already wrap a bitmap and rendered onto a new one otherwise.
 * Saving writes a JPEG into the app's external pictures folder.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.common.android.library_common.application.App;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap decoding, scaling and saving.
 */
public class ImageUtils {

    /**
     * Decodes the file at a power-of-two sample size that keeps it at least reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmap(Context context, String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode fills in only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while the next halving still meets both minimums: for 4000x3000 and a request of
        // 1000x750, the size goes 1, 2, 4 and stops, since 4000/8 is below 1000, which gives a
        // 1000x750 bitmap.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        // The height follows the width ratio: a 400x300 bitmap scaled to width 200 gets round(300
        // * 0.5) = 150.
        int height = Math.round(bitmap.getHeight() * (width * 1f / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleToHeight(Bitmap bitmap, int height) {
        int width = Math.round(bitmap.getWidth() * (height * 1f / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is, not copied.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as plain colours, report -1, and createBitmap
        // rejects sizes below 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw into an empty rectangle.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as JPEG named name.jpg in the app's pictures folder; returns its path, or
     * null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        File file = new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + ".jpg");
        // try-with-resources closes the stream on both success and failure; any failure, including
        // a missing folder, ends in null.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
