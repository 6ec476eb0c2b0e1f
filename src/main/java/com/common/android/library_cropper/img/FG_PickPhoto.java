package com.common.android.library_cropper.img;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the gallery, copies it to the cache as "photoPath" and, when the argument
 * "cropper" is set, saves a cropped copy as "cropperPath" (a centred square when "isXEQY" is set).
 * Both paths are returned to the calling activity with RESULT_OK; a cancelled pick finishes with
 * RESULT_CANCELED.
 */
public class FG_PickPhoto extends Fragment {
    protected static final int REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(createSourceIntent(), REQUEST_CODE);
        }
    }

    protected Intent createSourceIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    /**
     * Writes the chosen image to photoFile.
     */
    protected void savePhoto(Intent data, File photoFile) throws Exception {
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(photoFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (requestCode != REQUEST_CODE || activity == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                File photo = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                savePhoto(data, photo);
                Intent result = new Intent().putExtra("photoPath", photo.getAbsolutePath());
                Bundle args = getArguments();
                if (args != null && args.getBoolean("cropper")) {
                    File cropped = new File(activity.getCacheDir(), "crop_" + photo.getName());
                    crop(photo, cropped, args.getBoolean("isXEQY"));
                    result.putExtra("cropperPath", cropped.getAbsolutePath());
                }
                activity.setResult(Activity.RESULT_OK, result);
            } catch (Exception e) {
                e.printStackTrace();
                activity.setResult(Activity.RESULT_CANCELED);
            }
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }

    private static void crop(File source, File target, boolean square) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (square) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        }
        writeJpeg(bitmap, target);
    }

    /** Saves the picture as the JPEG file that the caller gets back. */
    protected static void writeJpeg(Bitmap bitmap, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
