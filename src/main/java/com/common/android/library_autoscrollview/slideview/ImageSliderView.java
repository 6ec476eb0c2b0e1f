/*
 * Builds the page as an ImageView, reusing convertView when it is one, resets it to the default
 * image, sets the click listener, and asks the shared ImageLoaderManager loader for the bitmap at
 * imageUrl. The view's tag holds the URL it was bound to, so a bitmap arriving after the view was
 * rebound for another page is not shown on it.
 */
package com.common.android.library_autoscrollview.slideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.common.android.library_imageloader.BitmapCallback;
import com.common.android.library_imageloader.ImageLoaderManager;

/**
 * A slider page showing one image, with the default image until it has loaded.
 */
public class ImageSliderView extends SliderView {

    public ImageSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView(View convertView) {
        final ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setScaleType(scaleType.imageScaleType);
        // A reused view would otherwise keep the previous page's image until this load ends.
        if (defaultImage != 0) {
            imageView.setImageResource(defaultImage);
        } else {
            imageView.setImageDrawable(null);
        }
        imageView.setOnClickListener(v -> {
            if (onSliderClickListener != null) {
                onSliderClickListener.onSliderClick(ImageSliderView.this);
            }
        });
        final String url = imageUrl;
        // The view may be reused for another page before the bitmap arrives; the tag tells.
        imageView.setTag(url);
        ImageLoaderManager.getInstance().getLoader().loadBitmapWithListener(context, url, imageView, new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
                // The slider's own callback hears every result, even when the view was rebound and
                // the bitmap not shown.
                if (bitmapCallback != null) {
                    bitmapCallback.onSuccess(bitmap);
                }
            }

            @Override
            public void onError() {
                if (bitmapCallback != null) {
                    bitmapCallback.onError();
                }
            }
        });
        return imageView;
    }
}
