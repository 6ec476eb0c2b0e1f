/*
 * Runs the onboarding step where the user picks up to four dynamic and four static wallpaper
 * categories, then saves them or skips to the main screen. loadCategories fetches both lists. The
 * dynamic list goes straight into its adapter, while the static list is kept in staticCategories
 * and shown by refreshCategoryGrids as either the first eight or all of them. Selection lives on
 * the category objects: selectCategory enforces the limit and sets the flags that decide whether
 * Next saves or only navigates. The back key, Skip, and a successful save (after two seconds) all
 * go to AC_Main and finish this activity.
 */
package com.quateno.activity.guide;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.App;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.view.MyGridView;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.OnKeyDownListener;
import com.quateno.activity.AC_Main;
import com.quateno.activity.FG_Tab;
import com.quateno.activity.wallpager.adapter.WallpagerCategoryAdapter;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.wallpager.BN_WallpagerCatelogAllBody;
import com.quateno.bean.wallpager.BN_Wallpager_Category;
import com.quateno.bean.wallpager.hm.HM_SaveCatelog;
import com.quateno.project.R;
import com.quateno.utils.AnalyticsEvents;
import drawable.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class FG_Guide_Select_Catelog extends FG_Tab implements OnKeyDownListener {

    //动态壁纸gv
    @BindView(R.id.gv_dymaic)
    MyGridView mGvDymaic;
    //静态壁纸gv
    @BindView(R.id.gv_static)
    MyGridView mGvStatic;
    //跳过
    @BindView(R.id.tv_skip)
    TextView mTvSkip;
    //下一步
    @BindView(R.id.tv_next)
    TextView mTvNext;

    //动态壁纸选择计数
    @BindView(R.id.tv_dymaic_count)
    TextView mTvDymaicCount;
    /**
     * Shows the static selection count as "(n/4)".
     */
    @BindView(R.id.tv_static_count)
    TextView mTvStaticCount;
    /**
     * Label of the expand control; it switches between the guide_up and guide_down strings.
     */
    @BindView(R.id.tv_down_text)
    TextView tv_down_text;
    //扩展区域
    @BindView(R.id.ll_expand)
    LinearLayout ll_expand;
    /**
     * Arrow icon that flips between up and down with the expanded state.
     */
    @BindView(R.id.iv_down)
    ImageView iv_down;

    /**
     * Both adapters are the same type; each is fed a different list.
     */
    protected WallpagerCategoryAdapter dynamicAdapter, staticAdapter;

    /**
     * True while at least one category of that kind is selected; only selectCategory sets these.
     */
    protected boolean dynamicSelected, staticSelected;

    /**
     * Full static list from the server, which replaces this list on load and may be null; the
     * static grid may show only its first eight entries.
     */
    List<BN_Wallpager_Category> staticCategories = new ArrayList<>();

    /**
     * Whether the static grid shows every category rather than the first eight.
     */
    protected boolean expanded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this fragment so the host activity forwards key presses to onKeyDown.
        if (getActivity() instanceof AC_ContainFGBase) {
            ((AC_ContainFGBase) getActivity()).setOnKeyDownListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated before the no-network UI and the grids are set up, because those
        // steps use the bound views.
        View view = addChildView(bindView(R.layout.fg_guide_select_catelog, container), "");

        // The no-network UI stays up until the category load succeeds; on retry, setNoWorkListener
        // reloads.
        showNoNetworkUI();
        AnalyticsEvents.onEvent("newbie_choose_classification_show");
        setupGridViews();
        loadCategories();

        return view;
    }

    private void setupGridViews() {
        GradientDrawable guilde = DrawableUtils.createShapeDrawable(getActivity(), DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_05), getResources().getColor(R.color.color_04), 1, 22);
        mTvSkip.setBackgroundDrawable(guilde);
        // Next starts enabled even with nothing picked; pressing it then just goes to the main
        // screen.
        setNextEnabled(true);
        dynamicAdapter = new WallpagerCategoryAdapter(getActivity());
        staticAdapter = new WallpagerCategoryAdapter(getActivity());
        mGvDymaic.setAdapter(dynamicAdapter);
        mGvStatic.setAdapter(staticAdapter);

        mGvDymaic.setOnItemClickListener((parent, view, position, id) -> onDynamicItemClick(parent, view, position, id));
        mGvStatic.setOnItemClickListener((parent, view, position, id) -> onStaticItemClick(parent, view, position, id));
    }

    protected void refreshNextButton() {
        if (dynamicSelected || staticSelected) {
            setNextEnabled(true);
        } else {
            setNextEnabled(false);
        }
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Back acts only on the ACTION_DOWN event, so one press navigates once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            navigateToMain();
        }
    }

    @OnClick({R.id.ll_expand, R.id.tv_next, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_expand:
                // staticCategories is null when the server returned no static list.
                if (staticCategories == null) {
                    return;
                }
                expanded = !expanded;
                if (expanded) {
                    iv_down.setImageResource(R.drawable.icon_guide_up);
                    tv_down_text.setText(getResources().getString(R.string.guide_up));
                } else {
                    iv_down.setImageResource(R.drawable.icon_guide_down);
                    tv_down_text.setText(getResources().getString(R.string.guide_down));
                }
                // Redraws the static grid to match the new expanded state.
                refreshCategoryGrids();
                break;
            case R.id.tv_skip:
                if (canClick()) {
                    AnalyticsEvents.onEvent("newbie_choose_classification_skip");
                    navigateToMain();
                }
                break;
            case R.id.tv_next:
                if (canClick()) {
                    // The dynamic request is built from the adapter data, and the static one from
                    // staticCategories, which holds every static category and not just the eight
                    // that may be shown.
                    List<BN_Wallpager_Category> dymaicCategories = dynamicAdapter.getData();
                    AnalyticsEvents.onEvent("newbie_choose_classification_next_step");
                    if (!dynamicSelected && !staticSelected) {
                        //进入首页
                        navigateToMain();
                    } else {
                        //保存分类选项
                        List<HM_SaveCatelog> categoris = new ArrayList<>();
                        // Both requests are always sent, even when one kind has no selection and
                        // so an empty value list.
                        HM_SaveCatelog dynamicHm = buildCategoryRequest(dymaicCategories, true);
                        HM_SaveCatelog staticHm = buildCategoryRequest(staticCategories, false);
                        categoris.add(dynamicHm);
                        categoris.add(staticHm);
                        saveCategories(categoris);
                    }
                }
                break;
        }
    }

    /**
     * Collects the values of the selected categories under a type key. Example: with "a", "b", "c"
     * where "a" and "c" are selected and dymaic false, it gives type image_static_category with
     * values [a, c].
     */
    protected HM_SaveCatelog buildCategoryRequest(List<BN_Wallpager_Category> categories, boolean dymaic) {
        List<String> values = new ArrayList<>();
        for (BN_Wallpager_Category c : categories) {
            if (c.isSelected()) {
                values.add(c.getValue());
            }
        }
        HM_SaveCatelog result = new HM_SaveCatelog();
        result.setType(dymaic ? "image_dynamic_category" : "image_static_category");
        result.setValues(values);
        return result;
    }

    protected void refreshCategoryGrids() {
        if (staticCategories == null) {
            staticCategories = new ArrayList<>();
        }
        //当只有8个分类不需要展开全部了
        if (staticCategories.size() > 8) {
            ll_expand.setVisibility(View.VISIBLE);
            if (expanded) {
                // Before showing the full list, each adapter item's selected flag is copied onto
                // the staticCategories entry with the same value, so picks made in the collapsed
                // view carry over.
                List<BN_Wallpager_Category> dataCategories = staticAdapter.getData();
                for (BN_Wallpager_Category c : staticCategories) {
                    for (BN_Wallpager_Category d : dataCategories) {
                        if (c.getValue().equals(d.getValue())) {
                            c.setSelected(d.isSelected());
                            break;
                        }
                    }
                }
                staticAdapter.setData(staticCategories);
            } else {
                //展示前八条数据
                List<BN_Wallpager_Category> categories = staticCategories.subList(0, 8);
                staticAdapter.setData(categories);
            }
        } else {
            staticAdapter.setData(staticCategories);
            ll_expand.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setNoWorkListener() {
        super.setNoWorkListener();
        // The retry path shows a loading dialog and fetches the categories again.
        LoadingDialogUtil.showEmptyLoading(getActivity());
        loadCategories();
    }

    protected void setNextEnabled(boolean enable) {
        if (enable) {
            mTvNext.setBackgroundResource(R.drawable.btn_bg_corner_22);
        } else {
            // The disabled look is a color_03 fill with a zero-width border and radius 22.
            GradientDrawable button = DrawableUtils.createShapeDrawable(getActivity(), DrawableUtils.ShapeType.RECTANGLE, getResources().getColor(R.color.color_03), getResources().getColor(R.color.color_03), 0, 22);
            mTvNext.setBackgroundDrawable(button);
        }
    }

    protected void saveCategories(List<HM_SaveCatelog> categories) {
        HomeApi.saveCategories(getActivity(), categories, new HttpCallback(getActivity()) {
            @Override
            protected void onError(BN_Exception exception) {
                // On failure the user stays on this screen with only a toast.
                ToastUtil.show(App.getContext(), exception.getErrorDesc());
            }

            @Override
            protected void onSuccess(Object object) {
                // Navigation waits 2000 ms after the save succeeds, using the inherited handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateToMain();
                    }
                }, 2000);//2秒后跳转
            }
        }, false, mLifeCycleEvents);
    }

    private void onDynamicItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectCategory(dynamicAdapter, position, true);
    }

    private void onStaticItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectCategory(staticAdapter, position, false);
    }

    protected void selectCategory(WallpagerCategoryAdapter adapter, int position, boolean dymaic) {
        List<BN_Wallpager_Category> categories = adapter.getData();
        // position indexes the adapter's current data, which for the static grid may be the
        // eight-item subset.
        BN_Wallpager_Category category = categories.get(position);
        int selectCount = 0;

        // Dynamic picks are counted over the adapter data; static picks are counted over
        // staticCategories, so selections outside the visible eight still count toward the limit.
        if(dymaic){
            for (BN_Wallpager_Category c:categories) {
                if (c.isSelected()){
                    selectCount++;
                }
            }
        }else  {
            for (BN_Wallpager_Category s:staticCategories) {
                if (s.isSelected()){
                    selectCount++;
                }
            }
        }

        // At four picks, tapping an unselected item only shows the limit toast, while tapping a
        // selected item still clears it. Example: with 4 picked, a new tap is refused, and tapping
        // a picked one drops the count to 3.
        if (selectCount >= 4 && !category.isSelected()) {
            ToastUtil.show(App.getContext(), getResources().getString(R.string.catelog_toast_2));
        } else {
            boolean selected = category.isSelected();
            category.setSelected(!selected);
            adapter.notifyDataSetChanged();
            // The count is adjusted by one rather than recounted. Example: with 2 picked,
            // selecting another gives 3 and the label "(3/4)".
            if (selected) {
                selectCount--;
            } else {
                selectCount++;
            }
            if (dymaic) {
                // The analytics event fires only when an item is selected, not when it is cleared.
                if(!selected){
                    AnalyticsEvents.onEventWithType("newbie_choose_classification_dynamic",category.getCategory());
                }
                if (selectCount > 0) {
                    dynamicSelected = true;
                } else {
                    dynamicSelected = false;
                }
                mTvDymaicCount.setText("(" + selectCount + "/4)");
            } else {
                if(!selected){
                    AnalyticsEvents.onEventWithType("newbie_choose_classification_static", category.getCategory());
                }
                if (selectCount > 0) {
                    staticSelected = true;
                } else {
                    staticSelected = false;
                }
                mTvStaticCount.setText("(" + selectCount + "/4)");
            }
        }
    }

    protected void navigateToMain() {
        try {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AC_Main.class);
            // CLEAR_TOP together with the "first" extra is passed to AC_Main. Any exception is
            // printed and swallowed, which leaves the user on this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("first", true);
            startActivity(intent);
            finishActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadCategories() {
        HomeApi.loadCategoryList(getActivity(), new HttpCallback<BN_WallpagerCatelogAllBody>(getActivity()) {
            @Override
            protected void onSuccess(BN_WallpagerCatelogAllBody category) {
                hideNoNetworkUI();
                // The dynamic list is shown in full, with no eight-item cut or expand handling.
                List<BN_Wallpager_Category> dynamics = category.getImage_dynamic_category();
                staticCategories = category.getImage_static_category();
                dynamicAdapter.setData(dynamics);
                // Static display goes through refreshCategoryGrids so the eight-item cut and the
                // expand control apply.
                refreshCategoryGrids();
            }

            @Override
            protected void onError(BN_Exception exception) {
                // The no-network UI is not hidden on error, so the retry path stays available.
                ToastUtil.show(App.getContext(), exception.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }
}
