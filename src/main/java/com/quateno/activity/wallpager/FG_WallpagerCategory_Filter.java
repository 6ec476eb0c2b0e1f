/*
 * Shows a top-anchored dialog holding every wallpaper category in a draggable grid, where the user
 * can jump to a category or reorder the list. onCreateDialog reads the selected tag id, the
 * category list as JSON and the dynamic flag, then calls initViews to build the adapter and
 * listeners, and only after that restoreCategories to fill it. Tapping an item posts a
 * TASKID_SELECT_TAG_ID event and closes the dialog. Ending a drag sends the new order to the
 * server, and on success posts TASKID_REFRESH_WALL_CATELOG with the selected item's new index.
 */
package com.quateno.activity.wallpager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.android.library_common.fragment.utils.AppConstants;
import com.common.android.library_common.application.App;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.HttpCallback;
import com.common.android.library_common.util_common.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quateno.activity.FG_DialogBase;
import com.quateno.activity.wallpager.adapter.DragCategoryAdapter;
import com.quateno.api.home.HomeApi;
import com.quateno.bean.eventtypes.ET_WallpagerSpecialLogic;
import com.quateno.bean.wallpager.BN_Wallpager_Category;
import com.quateno.bean.wallpager.hm.HM_SaveCatelog;
import com.quateno.project.R;
import com.quateno.utils.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 关于壁纸的所有分类，支持拖动，排序
 */
public class FG_WallpagerCategory_Filter extends FG_DialogBase implements View.OnClickListener
{
    protected ImageView closeIcon;
    protected DragCategoryAdapter adapter;
    /**
     * Value of the category to preselect; markSelected compares each category's value against it,
     * and a null tagId selects nothing.
     */
    protected String tagId;
    /**
     * Chooses the category type string sent with the saved order and the analytics label sent on
     * item clicks.
     */
    protected boolean dynamic;
    /**
     * JSON array of categories; onCreateDialog falls back to "[]" when the argument is absent,
     * which parses to an empty list.
     */
    protected String tagJson;

    /**
     * The "dymaic" key must match the one onCreateDialog reads back, or dynamic silently stays
     * false.
     */
    public static Bundle createArguments(String tagId, String tagJson, boolean dymaic)
    {
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagId);
        bundle.putString("tagJson", tagJson);
        bundle.putBoolean("dymaic", dymaic);

        return bundle;
    }

    /**
     * Marks only the first category whose value equals tagId, because of the break, and then hands
     * the list to the adapter. A null or empty list leaves the adapter unchanged.
     */
    private void markSelected(List<BN_Wallpager_Category> cateList)
    {
        if (cateList != null && cateList.size() > 0)
        {
            for (BN_Wallpager_Category cate : cateList)
            {
                if (cate.getValue().equals(tagId))
                {
                    cate.setSelected(true);
                    break;
                }
            }
            adapter.setCategories(cateList);
        }
    }

    protected void restoreCategories()
    {
        // Gson returns null for a null string, and an empty list for "[]"; markSelected skips both
        // cases.
        List<BN_Wallpager_Category> cateList = new Gson().fromJson(tagJson, new TypeToken<List<BN_Wallpager_Category>>()
        {}.getType());
        markSelected(cateList);
    }

    protected void initViews(Dialog dialog)
    {
        closeIcon = dialog.findViewById(R.id.iv_close);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        DragGrid gv_catelogy = dialog.findViewById(R.id.gv_catelogy);
        adapter = new DragCategoryAdapter(getActivity());
        gv_catelogy.setAdapter(adapter);

        closeIcon.setOnClickListener(this);

        gv_catelogy.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 发送广播通知 上一个页面的viewPager切换tag
                BN_Wallpager_Category wallpagerCategory = (BN_Wallpager_Category) adapter.getCategories().get(position);
                ET_WallpagerSpecialLogic logic = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_SELECT_TAG_ID);
                logic.pos = position;
                logic.tagValue = wallpagerCategory.getValue();
                EventBus.getDefault().post(logic);
                AnalyticsEvents.onEventWithSourceAndType("home_more_classification_clinck_type_2", dynamic ? AppConstants.dynamicTabLabel : AppConstants.staticTabLabel, wallpagerCategory.getCategory());
                FG_WallpagerCategory_Filter.this.dismiss();
            }
        });

        gv_catelogy.setDragEndListener(new DragGrid.DragEndListener()
        {
            @Override
            public void onDragEnd()
            {
                // Rebuilds the order from the adapter after the drag and remembers where the
                // selected item landed. Example: [A, B*, C] dragged to [B*, A, C] gives values [B,
                // A, C] and position 0. If nothing is selected, position stays 0.
                List<HM_SaveCatelog> saveList = new ArrayList<>();
                List<BN_Wallpager_Category> cateList = adapter.getCategories();
                List<String> values = new ArrayList<>();
                int position = 0;
                for (int i = 0; i < cateList.size(); i++)
                {
                    BN_Wallpager_Category category = cateList.get(i);
                    if (category.isSelected())
                    {
                        position = i;
                    }
                    values.add(category.getValue());
                }

                HM_SaveCatelog saveCatelog = new HM_SaveCatelog();
                // One save entry is sent, keyed by the type string for the current wallpaper kind,
                // holding every category value in display order.
                saveCatelog.setType(dynamic ? "image_dynamic_category" : "image_static_category");
                saveCatelog.setValues(values);
                saveList.add(saveCatelog);
                // Copied into a final local so the asynchronous callback can read it.
                final int selectedPosition = position;
                HomeApi.saveCategories(getActivity(), saveList, new HttpCallback(getActivity())
                {

                    @Override
                    protected void onSuccess(Object response)
                    {
                        ET_WallpagerSpecialLogic logic = new ET_WallpagerSpecialLogic(ET_WallpagerSpecialLogic.TASKID_REFRESH_WALL_CATELOG);
                        // Receivers compare this flag with their own kind and ignore refreshes
                        // meant for the other one.
                        logic.dymaic = dynamic;

                        // 保存分类 成功了刷新
                        logic.pos = selectedPosition;
                        EventBus.getDefault().post(logic);
                    }

                    @Override
                    protected void onFailure(BN_Exception exception)
                    {
                        // On failure the grid keeps the dragged order on screen, but no refresh
                        // event is posted.
                        ToastUtil.showToast(App.getContext(), exception.getErrorDesc());
                    }
                },false,null);
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // The close icon is the only view registered with this listener.
        switch (view.getId())
        {
            case R.id.iv_close:
            {
                dismiss();
                break;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Arguments are read before any view work because restoreCategories needs tagJson and
        // tagId.
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            tagId = bundle.getString("tagId");
            dynamic = bundle.getBoolean("dymaic", false);
            tagJson = bundle.getString("tagJson", "[]");
        }
        Dialog dialog = new Dialog(getActivity(), R.style.TransparentDialog_No_Dim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fg_category_filter);
        dialog.setCanceledOnTouchOutside(true);

        // initViews must run first: it creates the adapter that markSelected writes into.
        initViews(dialog);
        restoreCategories();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Pins the dialog to the top of the screen at full width, with its own enter and exit
        // animation.
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.TopDialogAnimation; //设置dialog进出动画
        window.setAttributes(params);

        return dialog;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
    }
}
