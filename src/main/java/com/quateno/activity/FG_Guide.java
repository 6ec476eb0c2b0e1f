/*
 * Shows a three-page onboarding pager with a dot indicator and ends onboarding from the
 * quick-start text or the close button. onCreateView inflates the pages, builds one dot per page
 * and wires GuidePagerAdapter and PageChangeListener to the pager. The listener shows only the
 * selected page's dot and swaps the dot row for the quick-start text on the last page. finishGuide
 * records the installed version code, prepares the app, posts a finish-page event and closes the
 * activity.
 */
package com.quateno.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_common.util_common.SharedPrefsHelper;
import com.quateno.bean.eventtypes.ET_LaunchLogic;
import com.quateno.project.R;
import com.quateno.utils.AppUtils2;

import java.util.ArrayList;

import drawable.DrawableUtils;

import org.greenrobot.eventbus.EventBus;

public class FG_Guide extends FG_BtBase {


    protected ArrayList<View> pages;
    private ViewPager guidePager;
    private ImageView indicatorDots[];
    private ImageView indicatorImage;
    private ViewGroup rootView;
    private ViewGroup indicatorGroup;

    protected ImageView firstGuideImage;
    protected ImageView secondGuideImage;
    protected ImageView thirdGuideImage;
    protected LinearLayout pointsLayout;
    protected boolean closeEnabled = true;
    protected ImageView closeButton;
    protected GuidePagerAdapter pagerAdapter;
    protected ImageView quickStartImage;
    protected TextView quickStartText;

    /**
     * Reads this app's versionCode and saves it under versionCode in the VERSION preferences
     * before preparing the app and finishing. If the package lookup throws, nothing after it runs:
     * no preference is written and the activity stays open.
     */
    private void finishGuide() {
        try {
            int appVersionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
            SharedPrefsHelper mSharedPrefs = new SharedPrefsHelper(getActivity(), "VERSION");
            mSharedPrefs.put("versionCode", appVersionCode);
            AppUtils2.prepare(getActivity());
            EventBus.getDefault().post(new ET_LaunchLogic(ET_LaunchLogic.TASKID_FINISH_PAGE));
            finishActivity();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = (ViewGroup) inflater.inflate(R.layout.fg_guide,container,false);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.ll_viewpiont);
        closeButton = (ImageView) rootView.findViewById(R.id.iv_close_guide);
        quickStartImage = (ImageView) rootView.findViewById(R.id.iv_quick_start);
        quickStartText = (TextView) rootView.findViewById(R.id.tv_quick_start);
        GradientDrawable shape = DrawableUtils.createShapeDrawable(getActivity(), DrawableUtils.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_06), getResources().getColor(R.color.color_06),
                0, 25.0f);
        quickStartText.setBackgroundDrawable(shape);
        pages = new ArrayList<View>();
        // Pages are inflated with no parent because GuidePagerAdapter adds and removes these same
        // instances in the pager as pages come and go.
        View page1 = inflater.inflate(R.layout.viewpager_page_new_1, null);
        View page2 = inflater.inflate(R.layout.viewpager_page_new_2, null);
        View page3 = inflater.inflate(R.layout.viewpager_page_new_3, null);

        ImageView iv1 = (ImageView) page1.findViewById(R.id.guide_img_1);
        ImageView iv2 = (ImageView) page2.findViewById(R.id.guide_img_1);
        ImageView iv3 = (ImageView) page3.findViewById(R.id.guide_img_1);
        quickStartText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        // Sized from pages, so adding a fourth page would give four dots and move the last-page
        // logic in PageChangeListener to index 3.
        indicatorDots = new ImageView[pages.size()];

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        // The close button starts hidden, and PageChangeListener keeps it gone on every page when
        // closeEnabled is true; with closeEnabled false it is left as it was.
        closeButton.setVisibility(View.GONE);
        indicatorGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);
        guidePager = (ViewPager) rootView.findViewById(R.id.guidePages);
        for (int i = 0; i < pages.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorImage = new ImageView(getActivity());
            indicatorImage.setLayoutParams(params);
            indicatorDots[i] = indicatorImage;
            indicatorDots[i].setImageResource(R.drawable.icon_button_carousel);

            // All dots use the same image; only visibility marks the current page, starting with
            // page 0.
            if (i == 0) {
                indicatorDots[i].setVisibility(View.VISIBLE);
            } else {
                indicatorDots[i].setVisibility(View.INVISIBLE);
            }
            indicatorGroup.addView(indicatorDots[i]);
        }
        pagerAdapter = new GuidePagerAdapter();
        guidePager.setAdapter(pagerAdapter);
        guidePager.setOnPageChangeListener(new PageChangeListener());

        return rootView;
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Whatever i is, the selected dot is made visible and every other dot hidden, so one
            // dot shows. Example: selecting position 1 of 3 leaves dot 1 visible and dots 0 and 2
            // invisible.
            for (int i = 0; i < indicatorDots.length; i++) {
                indicatorDots[position].setVisibility(View.VISIBLE);
                if (position != i) {
                    indicatorDots[i].setVisibility(View.INVISIBLE);
                }
            }
            // With three pages the last index is 2. There the whole dot row is hidden and the
            // quick-start text appears; on pages 0 and 1 the text is gone and the dots return.
            if (position == indicatorDots.length - 1) {
                indicatorGroup.setVisibility(View.INVISIBLE);

                quickStartText.setVisibility(View.VISIBLE);
                if (closeEnabled) {
                    closeButton.setVisibility(View.GONE);
                }
            } else {
                indicatorGroup.setVisibility(View.VISIBLE);
                quickStartText.setVisibility(View.GONE);
                if (closeEnabled) {
                    closeButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Posted here as well, so leaving the guide by any route, including back, notifies
        // listeners; after finishGuide they receive the event a second time.
        EventBus.getDefault().post(new ET_LaunchLogic(ET_LaunchLogic.TASKID_FINISH_PAGE));

        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The identity check works because instantiateItem returns the page view itself as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        /**
         * Adds the stored page view for position and returns it as its own key; destroyItem later
         * removes that same instance.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }
    }


}
