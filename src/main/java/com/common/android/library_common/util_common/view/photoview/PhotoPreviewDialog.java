/*
 * Builds a black ViewPager in code as the content of a full-screen dialog. Its adapter creates one
 * ImageView per URL when the pager asks for a page, and loads the image into it through the shared
 * ImageLoaderManager loader.
 */
package com.common.android.library_common.util_common.view.photoview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_imageloader.ImageLoader;
import com.common.android.library_imageloader.ImageLoaderManager;

import java.util.List;

/**
 * Full-screen pager over the image URLs, opened at position; a tap on an image closes it.
 */
public class PhotoPreviewDialog extends Dialog {

    public PhotoPreviewDialog(Activity activity, final List<String> urls, int position) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // dismiss() here closes the enclosing PhotoPreviewDialog.
                imageView.setOnClickListener(v -> dismiss());
                container.addView(imageView);
                ImageLoaderManager.getInstance().getLoader().loadWithQuality(container.getContext(), urls.get(index), imageView, ImageLoader.SCALE_CENTER);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                // Drops pages that leave the pager's window, so only nearby images stay in the
                // container.
                container.removeView((View) object);
            }
        });
        // Set after the adapter, because ViewPager clamps the index to the adapter's range; e.g. 5
        // with three URLs opens the last image.
        pager.setCurrentItem(position);
        setContentView(pager);
    }
}
