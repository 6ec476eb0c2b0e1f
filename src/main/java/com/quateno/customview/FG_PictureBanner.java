/*
 * Fragment banner that shows a list of image URLs as an auto-scrolling pager and opens a preview
 * dialog at the reported position whenever the page-change callback fires. updateBanners stores
 * the URLs and, once the fragment's view exists, rebuilds an InfiniteIndicatorLayout with one
 * ImageSliderView per URL inside the rlScrlooView container, or shows the default banner when the
 * list is empty. The first bitmap to load resizes that container to the screen width, keeping the
 * image's aspect ratio. imageUrls, bannerLayout, imageLoaded and indicatorStyle come from
 * FG_BannerBase and are shared by these methods.
 */
package com.quateno.customview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.common.android.library_autoscrollview.indicator.CircleIndicator;
import com.common.android.library_autoscrollview.slideview.SliderView;
import com.common.android.library_autoscrollview.slideview.ImageSliderView;
import com.common.android.library_common.application.App;
import com.common.android.library_common.util_common.view.FG_BannerBase;
import com.common.android.library_common.util_common.view.photoview.PhotoPreviewDialog;
import com.common.android.library_imageloader.BitmapCallback;
import com.quateno.project.R;
import org.greenrobot.eventbus.EventBus;

import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FG_PictureBanner extends FG_BannerBase implements FG_BannerBase.OnPageChangeListener{
    protected InfiniteIndicatorLayout.IndicatorPosition indicatorPosition = InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom;
    /**
     * Puts the URL list under the key "urls" in a new Bundle meant for the fragment's arguments.
     */
    public static Bundle createArguments(ArrayList<String> urls) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("urls",urls);
        return arguments;
    }

    /**
     * Auto-scroll is paused while the preview dialog is open and resumed when it is dismissed; the
     * dismiss callback checks bannerLayout again because updateBanners can set it to null in
     * between.
     */
    @Override
    public void onPageSelected(int position) {
        if (imageUrls!=null) {
            if (bannerLayout != null) {
                bannerLayout.stopAutoScroll();
            }
            Dialog settingsDialog = new PhotoPreviewDialog(getActivity(), imageUrls, position);
            settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (bannerLayout != null) {
                        bannerLayout.resumeAutoScroll();
                    }
                }
            });
            settingsDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setOnPageChangeListener(this);
        indicatorStyle = InfiniteIndicatorLayout.IndicatorStyle.AnimLine; // 选择下标动画的样式
        return view;
    }

    /**
     * The URLs are stored before the view check, so a call made before the view exists still
     * records the list.
     */
    @Override
    public void updateBanners(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        // Cleared so the next bitmap that arrives resizes the container for the new set of images.
        imageLoaded = false;
        if(getView()==null){
            return;
        }
        final RelativeLayout scrollLayout = (RelativeLayout)getView().findViewById(R.id.rlScrlooView);
        if (this.imageUrls!=null && this.imageUrls.size()>0) {
            // stopAutoScroll() is called on the old layout before it is dropped, as onPageSelected does before
            // showing the dialog.
            if (bannerLayout != null) {
                bannerLayout.stopAutoScroll();
                bannerLayout = null;
            }
            // Only AnimLine and CircleNew go to the constructor that takes a style; every other
            // style gets the default constructor.
            if (indicatorStyle == InfiniteIndicatorLayout.IndicatorStyle.AnimLine
                    || indicatorStyle == InfiniteIndicatorLayout.IndicatorStyle.CircleNew) {
                bannerLayout = new InfiniteIndicatorLayout(indicatorStyle, App.getContext());
            } else {
                bannerLayout = new InfiniteIndicatorLayout(App.getContext());
            }
            bannerLayout.setIndicatorPosition(indicatorPosition);

            int len = this.imageUrls.size();
            for (int i = 0; i < len; i++) {
                Log.i("banner url ", this.imageUrls.get(i));
                SliderView localImageSlideView = new ImageSliderView(getActivity());
                localImageSlideView.setDefaultImage(useSecondaryDefault ? R.drawable.bg_nomal_two : R.drawable.img_default_banner);
                localImageSlideView.setImageUrl(this.imageUrls.get(i)).setScaleType(SliderView.ScaleType.CenterCrop).setOnSliderClickListener(this);
                bannerLayout.addSlider(localImageSlideView);
                //设置当前条目的索引
                localImageSlideView.getBundle().putInt("index", i);

                // Any successful load hides the default image and shows the container; only the
                // first non-null bitmap after updateBanners resizes it, guarded by imageLoaded.
                localImageSlideView.setBitmapCallback(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bm) {
                        try {
                            if(defaultBannerImage!=null) {
                                defaultBannerImage.setVisibility(View.GONE);
                            }
                            if(scrollLayout!=null) {
                                scrollLayout.setVisibility(View.VISIBLE);
                            }
                            if (bm != null) {
                                int width = bm.getWidth();
                                int height = bm.getHeight();
                                // Falls back to 1280 px for the width when the fragment has no
                                // activity.
                                int w = 1280;
                                if (getActivity() != null) {
                                    w = ScreenUtils
                                            .getScreenWidth(getActivity());
                                }
                                // Height keeps the image's aspect ratio at screen width: a 640x320
                                // bitmap on a 1080 px screen gives a scale of 1.6875 and h of 540.
                                float scaleWight = (w * 1.0f) / width;
                                int h = (int) (height * (scaleWight));
                                if (!imageLoaded) {
                                    imageLoaded = true;
                                    ViewGroup.MarginLayoutParams params = null;
                                    // The params class has to match the container's parent type;
                                    // with any other parent params stays null and the size is left
                                    // as it was.
                                    if (scrollLayout.getParent() instanceof FrameLayout) {
                                        params = new FrameLayout.LayoutParams(w, h);
                                    } else if (scrollLayout.getParent() instanceof RelativeLayout) {
                                        params = new RelativeLayout.LayoutParams(w, h);
                                    } else if (scrollLayout.getParent() instanceof LinearLayout) {
                                        params = new LinearLayout.LayoutParams(w, h);
                                    }
                                    if (params != null && scrollLayout != null) {
                                        scrollLayout.setLayoutParams(params);
                                        scrollLayout.startAnimation(
                                                AnimationUtils.loadAnimation(
                                                        scrollLayout.getContext(), R.anim.scale_in
                                                ));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
            bannerLayout.setStopScrollWhenTouch(false);
            if (bannerLayout.getPagerIndicator() instanceof CircleIndicator) {//目前只允许设置CircleIndicator的颜色
                CircleIndicator circleIndicator = (CircleIndicator) bannerLayout.getPagerIndicator();
                circleIndicator.setCentered(true);
                circleIndicator.setPageColor(Color.argb(126,0xff,0xff,0xff));
                circleIndicator.setFillColor(
                        App.getContext()
                                .getResources().getColor(R.color.color_05));
                circleIndicator.setStrokeWidth(0);
            }
            // Old views are removed before the new banner is added, so the container holds one
            // banner at a time.
            scrollLayout.removeAllViews();

            scrollLayout.addView(bannerLayout);

            bannerReady = true;
            // Auto-scroll and infinite paging are used only with more than one image. A single image is
            // not infinite.
            if (this.imageUrls.size() > 1) {
                bannerLayout.startAutoScroll(autoScrollInterval);
                bannerLayout.setInfinite(true);
            } else {
                bannerLayout.setInfinite(false);
            }
        }else{
            // With a null or empty list the old banner is stopped and dropped, and the default
            // banner takes over the container.
            if (bannerLayout != null) {
                bannerLayout.stopAutoScroll();
                bannerLayout = null;
            }
            scrollLayout.removeAllViews();
            addDefaultBanner(scrollLayout);
        }
    }

    /**
     * Unregistering first lets repeated calls with true leave a single registration, since
     * EventBus rejects registering the same subscriber twice; false does nothing and keeps any
     * existing registration.
     */
    public void setNeedEventBus(boolean need){
        if(need) {
            if(EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            EventBus.getDefault().register(FG_PictureBanner.this);
        }
    }
}
