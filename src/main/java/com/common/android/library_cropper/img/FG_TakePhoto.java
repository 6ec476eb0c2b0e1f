package com.common.android.library_cropper.img;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a photo with the camera app; the result is handled as in FG_PickPhoto.
 */
public class FG_TakePhoto extends FG_PickPhoto {

    @Override
    protected Intent createSourceIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    /**
     * Without an output URI the camera returns the picture as the "data" bitmap extra.
     */
    @Override
    protected void savePhoto(Intent data, File photoFile) throws Exception {
        writeJpeg((Bitmap) data.getExtras().get("data"), photoFile);
    }
}
