/*
 * Shows a sliding banner of remote images inside a fragment, falling back to a bundled default
 * image when the list is empty. Callers feed URLs through updateBanners, which rebuilds an
 * InfiniteIndicatorLayout with one ImageSliderView per URL, tags each slider with its position and
 * swaps it into the rlScrlooView container. The first bitmap to load hides the placeholder and
 * resizes the container to the screen width at the bitmap's aspect ratio. Auto-scroll runs only
 * with two or more images and is paused and resumed with the fragment's lifecycle. Slide taps are
 * reported as positions through OnPageChangeListener.
 */
package com.common.android.library_common.util_common.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.common.android.library_autoscrollview.InfiniteIndicatorLayout;
import com.common.android.library_autoscrollview.indicator.CircleIndicator;
import com.common.android.library_autoscrollview.slideview.ImageSliderView;
import com.common.android.library_autoscrollview.slideview.SliderView;
import com.common.android.library_common.R;
import com.common.android.library_common.application.App;
import com.common.android.library_common.logutil.LogUtil;
import com.common.android.library_common.util_ui.FG_Base;
import com.common.android.library_imageloader.BitmapCallback;

import java.util.ArrayList;
import java.util.List;

import image.ImageUtils;
import event.EventBusUtil;
import screen.ScreenUtils;

public class FG_BannerBase extends FG_Base implements SliderView.OnSliderClickListener {

    protected View contentView;
    protected ImageView defaultBannerImage;
    protected RelativeLayout bannerContainer;

    /**
     * Only AnimLine and CircleNew are passed to the layout constructor; any other style builds the
     * layout's default.
     */
    protected InfiniteIndicatorLayout.IndicatorStyle indicatorStyle = InfiniteIndicatorLayout.IndicatorStyle.Default;
    /**
     * Milliseconds between auto-scroll pages, used only when more than one URL is shown.
     */
    protected int autoScrollInterval = 5000;
    protected List<String> imageUrls = new ArrayList<>();
    protected boolean initialized = false;
    /**
     * For styles other than PRODCUT_DETAIL, picks bg_nomal_two over img_default_banner as the
     * placeholder and fallback image.
     */
    protected boolean useSecondaryDefault = false;
    /**
     * Set by the first successful bitmap after each updateBanners, so the placeholder hiding and
     * the resize run once per update.
     */
    protected boolean imageLoaded = false;
    protected boolean autoScrollEnabled = true;
    protected BannerStyle bannerStyle = BannerStyle.NORMAL_GOOD;
    protected InfiniteIndicatorLayout bannerLayout;
    /**
     * Set once a slider layout is attached; nothing here clears it.
     */
    protected boolean bannerReady;
    /**
     * Fires on a tap, not on a page change: the tapped slide's stored position goes to
     * onPageSelected.
     */
    @Override
    public void onSliderClick(SliderView slider) {
        if(pageChangeListener != null){
            pageChangeListener.onPageSelected(getSlideIndex(slider));
        }
    }

    /**
     * Fallback for an empty list: the chosen drawable is scaled to the screen width and stretched
     * to fill a full-width, wrap-height image.
     */
    protected void addDefaultBanner(RelativeLayout containter) {
        ImageView imageView = new ImageView(getActivity());

        RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(rll);
        Bitmap bitmap = ImageUtils.drawableToBitmap(getResources().getDrawable(useSecondaryDefault ? R.drawable.bg_nomal_two : R.drawable.img_default_banner));
        imageView.setImageBitmap(ImageUtils.scaleToWidth(bitmap, ScreenUtils.getScreenWidth(getActivity())));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        containter.addView(imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = createBannerView(inflater, container);
        defaultBannerImage = (ImageView) contentView.findViewById(R.id.default_banner_img);
        // PRODCUT_DETAIL always gets bg_nomal_two, and other styles follow useSecondaryDefault;
        // updateBanners repeats this rule for each slider.
        if(bannerStyle == BannerStyle.PRODCUT_DETAIL){
            defaultBannerImage.setImageResource(R.drawable.bg_nomal_two);
        }else {
            if(useSecondaryDefault) {
                defaultBannerImage.setImageResource(R.drawable.bg_nomal_two);
            }else {
                defaultBannerImage.setImageResource(R.drawable.img_default_banner);
            }
        }
        bannerContainer = (RelativeLayout) contentView.findViewById(R.id.rlScrlooView);
        bannerContainer.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        return contentView;
    }

    /**
     * Subclasses may return another layout, but it must still contain default_banner_img and
     * rlScrlooView, which onCreateView and updateBanners look up.
     */
    protected View createBannerView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fg_banner, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering when the view is torn down stops event delivery to a fragment whose views
        // are gone.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // autoScrollEnabled gates both pausing and resuming, while updateBanners starts
        // auto-scroll without checking it.
        if (bannerLayout != null && autoScrollEnabled) {
            bannerLayout.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerLayout != null && autoScrollEnabled) {
            bannerLayout.resumeAutoScroll();
        }
    }

    /**
     * Reads the position stored when the slider was created; a slider without an index entry fails
     * the unboxing.
     */
    protected int getSlideIndex(SliderView slider) {
        return (Integer) slider.getBundle().get("index");
    }

    /**
     * Rebuilds the whole banner on every call, and returns early with imageLoaded already reset
     * when the fragment has no view yet.
     */
    protected void updateBanners(List<String> banners) {
        imageLoaded = false;
        if (getView() == null) {
            return;
        }
        // This comparison only logs; the rebuild below runs either way.
        if(imageUrls != null && imageUrls.size() == banners.size() && imageUrls.containsAll(banners) && bannerReady){
            LogUtil.debug("###########RRRRRRRR BANNER NOT CHANGED");
        }
        imageUrls = banners;
        final RelativeLayout scrollLayout = (RelativeLayout) getView().findViewById(R.id.rlScrlooView);
        if (imageUrls != null && imageUrls.size() > 0) {
            // The old layout's auto-scroll is stopped before it is dropped, so it does not keep
            // paging.
            if (bannerLayout != null) {
                bannerLayout.stopAutoScroll();
                bannerLayout = null;
            }
            if (indicatorStyle == InfiniteIndicatorLayout.IndicatorStyle.AnimLine
                    || indicatorStyle == InfiniteIndicatorLayout.IndicatorStyle.CircleNew) {
                bannerLayout = new InfiniteIndicatorLayout(indicatorStyle, App.getContext());
            } else {
                bannerLayout = new InfiniteIndicatorLayout(App.getContext());
            }
            bannerLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);

            int count = imageUrls.size();
            for (int i = 0; i < count; i++) {
                SliderView slider = new ImageSliderView(getActivity());
                // default image
                if(bannerStyle == BannerStyle.PRODCUT_DETAIL){
                    slider.setDefaultImage(R.drawable.bg_nomal_two);
                }else {
                    if(useSecondaryDefault) {
                        slider.setDefaultImage(R.drawable.bg_nomal_two);
                    }else {
                        slider.setDefaultImage(R.drawable.img_default_banner);
                    }
                }
                slider.setImageUrl(imageUrls.get(i)).setScaleType(SliderView.ScaleType.CenterCrop).setOnSliderClickListener(this);
                bannerLayout.addSlider(slider);
                // getSlideIndex reads this position back when the slide is tapped.
                slider.getBundle().putInt("index", i);
                slider.setBitmapCallback(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // Only the first bitmap of this update acts; later bitmaps from other
                        // slides are ignored.
                        if (!imageLoaded) {
                            imageLoaded = true;
                            if (defaultBannerImage != null) {
                                defaultBannerImage.setVisibility(View.GONE);
                            }
                            if (scrollLayout != null) {
                                scrollLayout.setVisibility(View.VISIBLE);
                            }
                            if (bitmap != null) {
                                int bitmapW = bitmap.getWidth();
                                int bitmapH = bitmap.getHeight();
                                // Fallback target width when the fragment is no longer attached to
                                // an activity.
                                int scaleW = 1280;
                                if(getActivity() != null){
                                    scaleW = ScreenUtils.getScreenWidth(getActivity());
                                }
                                // Keeps the bitmap's aspect ratio at the target width. Example: a
                                // 750×300 bitmap on a 1080-px screen gives scale 1.44 and height
                                // 432.
                                float topScale = scaleW * 1.0f / bitmapW;
                                int scaleH = (int)(bitmapH * topScale);
                                ViewGroup.MarginLayoutParams mrll = null;
                                // Layout params must match the parent's type; for any other parent
                                // the size stays unchanged and no animation plays.
                                if(scrollLayout.getParent() instanceof FrameLayout){
                                    mrll = new FrameLayout.LayoutParams( scaleW, scaleH);
                                }else if(scrollLayout.getParent() instanceof RelativeLayout){
                                    mrll = new RelativeLayout.LayoutParams( scaleW, scaleH);
                                }else if(scrollLayout.getParent() instanceof LinearLayout){
                                    mrll = new LinearLayout.LayoutParams( scaleW, scaleH);
                                }
                                if(mrll != null) {
                                    scrollLayout.setLayoutParams(mrll);
                                    scrollLayout.startAnimation(AnimationUtils.loadAnimation(scrollLayout.getContext(), R.anim.scale_in));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
            // Touching a slide does not pause auto-scroll.
            bannerLayout.setStopScrollWhenTouch(false);

            // Only a CircleIndicator is restyled: not centered, translucent white dots (alpha 126
            // of 255), color_05 for the current page and no outline.
            if (bannerLayout.getPagerIndicator() instanceof CircleIndicator) {
                CircleIndicator ci = (CircleIndicator) bannerLayout.getPagerIndicator();
                ci.setCentered(false);
                ci.setPageColor(Color.argb(126, 255, 255, 255));
                ci.setFillColor(App.getContext().getResources().getColor(R.color.color_05));
                ci.setStrokeWidth(0f);
            }
            scrollLayout.removeAllViews();
            scrollLayout.addView(bannerLayout);
            bannerReady = true;
            // start auto scroll only when there is more than one banner
            if (imageUrls.size() > 1) {
                // A single image neither scrolls on its own nor wraps around.
                bannerLayout.startAutoScroll(autoScrollInterval);
                bannerLayout.setInfinite(true);
            } else {
                bannerLayout.setInfinite(false);
            }

        } else {
            // Empty list: the slider layout is discarded and replaced by the static default image.
            if (bannerLayout != null) {
                bannerLayout.stopAutoScroll();
                bannerLayout = null;
            }
            scrollLayout.removeAllViews();
            addDefaultBanner(scrollLayout);
        }

    }

    protected OnPageChangeListener pageChangeListener;
    public void setOnPageChangeListener(OnPageChangeListener listener){
        pageChangeListener = listener;
    }
    public interface OnPageChangeListener{
        public abstract void onPageSelected(int pos);
    }
}
