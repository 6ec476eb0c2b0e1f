/*
 * Image helpers for Android bitmaps: shrinking for upload or display, reading screen size, scaling
 * a content Uri to a target length and writing it to a file, and grabbing the current window.
 * compressForUpload and loadScaledBitmap measure the image with a bounds-only decode, pick an
 * inSampleSize, decode again, then pass the result to compressQuality, which lowers JPEG quality
 * until the bytes fit. scaleImage follows the same two-pass decode, then scales exactly with a
 * Matrix before handing off to saveBitmap. captureScreen uses getScreenWidth and getScreenHeight
 * to size its crop.
 */
package com.quateno.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    /**
     * PNG is lossless, so the quality value 100 has no effect on the output; the returned array
     * holds the whole encoded image.
     */
    public static byte[] toPngBytes(Bitmap bm) {
        ByteArrayOutputStream baosPng = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baosPng);
        return baosPng.toByteArray();
    }

    /**
     * Targets roughly 150 px on the longer side; for example a 600x400 image gives be = 600/150 =
     * 4, decoding at about 150x100. A square image takes neither branch, so be stays 1 and it is
     * decoded full size.
     */
    public static Bitmap compressForUpload(Bitmap image) {
        float hh = 150f;
        float ww = 150f;
        int be = 1;
        // compressed resolution
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The size check is in kilobytes by integer division, so the PNG re-encode happens only
        // once the JPEG exceeds 1024 KB.
        if (baos.toByteArray().length / 1024 > 1024) { // If the picture is
            // larger than 1M,
            // recompress it as PNG
            baos.reset();// Reset baos is empty baos
            image.compress(Bitmap.CompressFormat.PNG, 30, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode returns null and only fills outWidth and
        // outHeight.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int hight = opts.outHeight;
        // Save the size of the original picture, calculate how many times the
        // compression should be
        if (w > hight && w > ww) {// If the width is large, scaled according
            // to the width
            be = (int) (w / ww);
        } else if (w < hight && hight > hh) {// If the altitude is high,
            // zoomed in height
            be = (int) (hight / hh);
        }
        if (be <= 0)
            be = 1;
        opts.inSampleSize = be;// set the zoom ratio
        // A fresh stream is needed because the bounds decode has already read the previous one.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, opts);
        bitmap = compressQuality(bitmap);
        return bitmap;
    }

    /**
     * Starts at quality 100; the first loop pass re-encodes at 100 before lowering it, then tries
     * 90, 80 and so on down to 0, stopping as soon as the output is at most 100 KB.
     */
    public static Bitmap compressQuality(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // loop judge if if
            // compressed image is
            // greater than
            // 100kb.
            // compressed and continue to compressed.
            baos.reset();// reset baos to be emptied
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;// less 10 each time
        }
        return BitmapFactory.decodeStream(
                new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    public static int getScreenHeight(Context context) {
        // The string "window" equals Context.WINDOW_SERVICE, so this fetches the WindowManager.
        WindowManager wm = (WindowManager) context.getSystemService("window");
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService("window");
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Same sampling rule as compressForUpload but with a 480x800 target; returns null when the
     * file cannot be decoded instead of passing null to compressQuality.
     */
    public static Bitmap loadScaledBitmap(String imagePath) {
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        opts.inJustDecodeBounds = false;
        int w = opts.outWidth;
        int h = opts.outHeight;
        //Save the size of the original picture, calculate how many times the compression should be
        if (w > h && w > ww) {//If the width is large, scaled according to the width
            be = (int) (w / ww);
        } else if (w < h && h > hh) {//If the altitude is high, zoomed in height
            be = (int) (h / hh);
        }
        if (be <= 0)
            be = 1;
        opts.inSampleSize = be;//set the zoom ratio
        Bitmap decoded = BitmapFactory.decodeFile(imagePath, opts);
        return decoded == null ? null : compressQuality(decoded);
    }

    public static void scaleImage(Context context, Uri inputUri, Uri outuri, int displayLenth, int compress) {
        InputStream input = null;
        Bitmap targetBmp = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        try {
            input = context.getContentResolver().openInputStream(inputUri);
            BitmapFactory.decodeStream(input, null, opts);
            input.close();
            int length = 0;
            int sizeType;
            if (opts.outWidth > opts.outHeight) {
                length = opts.outWidth;
                sizeType = 0;
            } else {
                length = opts.outHeight;
                sizeType = 1;
            }
            int scale = 1;//decoding ratio
            // Integer division: 3000 px with displayLenth 1000 gives scale 3; the decoder may
            // round this down to a power of two, so the Matrix below finishes the job.
            if (length > displayLenth) {
                scale = length / displayLenth;
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = scale;
            input = context.getContentResolver().openInputStream(inputUri);
            Bitmap tmpBmp = BitmapFactory.decodeStream(input, null, opts);
            input.close();
            // When decoding fails, a short toast is shown and nothing is written to outuri.
            if (tmpBmp == null) {
                Toast.makeText(context, "\u56fe\u7247\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4\u60a8\u7684\u5b58\u50a8\u5361\u662f\u5426\u6b63\u5e38", Toast.LENGTH_SHORT).show();
                return;
            }

            //Scale
            Matrix m = new Matrix();
            float sx;
            if (sizeType == 0) {
                // Scales the longer side to exactly displayLenth: a 1500x1000 decode with
                // displayLenth 1000 gives sx 0.667, about 1000x667.
                sx = displayLenth / (float) tmpBmp.getWidth();
            } else {
                sx = displayLenth / (float) tmpBmp.getHeight();
            }
            m.postScale(sx, sx);
            Bitmap tmp2 = Bitmap.createBitmap(tmpBmp, 0, 0, tmpBmp.getWidth(),
                    tmpBmp.getHeight(), m, true);
            // createBitmap can return the source object itself, so recycling it only when the
            // objects differ keeps tmp2 valid.
            if (tmpBmp != tmp2) {
                tmpBmp.recycle();
            }
            tmpBmp = tmp2;

            saveBitmap(tmpBmp, outuri, compress);
            tmpBmp.recycle();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file path comes from outputUri.getPath(), and pixel is used as the compress quality; the
     * returned flag is not read by scaleImage.
     */
    private static boolean saveBitmap(Bitmap bitmap, Uri outputUri, int pixel) throws IOException {
        File file = new File(outputUri.getPath());
        if (file.exists()) {
            if (file.delete()) {
                boolean newFile = file.createNewFile();
                if (!newFile) {
                    return false;
                }
            }
        }
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, pixel, out);
            out.flush();
        } finally {
            out.close();
        }
        return true;
    }

    public static Bitmap captureScreen(Activity context) {
        View cv = context.getWindow().getDecorView();

        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap bmp = cv.getDrawingCache();
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height, and that many rows are
        // cut from the top of the capture.
        int statusBarHeight = frame.top;
        Bitmap bitmap;

        // The crop size uses the display metrics rather than the cached bitmap's own size, so it
        // relies on the decor view being as large as the screen.
        bitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight, getScreenWidth(context), getScreenHeight(context) - statusBarHeight);
        cv.destroyDrawingCache();
        cv.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
