/*
 * Grid item holder that shows one wallpaper category in its TextView and styles it by the item's
 * selected state. It uses the same colors and shape arguments as DragCategoryAdapter.getView, so
 * the two styles must change together. tv_category is filled by
 * VH_WallpagerCategory_List_ViewBinding, not in this class.
 */
package com.quateno.activity.wallpager.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.fragment.adapter.GridItemHolder;
import com.quateno.bean.wallpager.BN_Wallpager_Category;
import com.quateno.project.R;

/**
    壁纸分类
 */
public class VH_WallpagerCategory_List extends GridItemHolder<BN_Wallpager_Category> {

    /**
     * Assigned by the ButterKnife binding class and set to null again on unbind.
     */
    @BindView(R.id.tv_category)
    TextView tv_category;

    private Context context ;
    /**
     * The context is kept because bind needs its resources to resolve colors.
     */
    public VH_WallpagerCategory_List(Context mContext) {
        super();
        context = mContext ;
    }

    @Override
    public void bind(int position, BN_Wallpager_Category item) {
        GradientDrawable mbg ;
        // Selected uses color_06 for border and text on a color_06_26 fill; otherwise color_04 and
        // color_01 on color_05.
        if(item.isSelected()){
            mbg = drawable.DrawableUtils.createShapeDrawable(context,drawable.DrawableUtils.ShapeType.RECTANGLE, context.getResources().getColor(R.color.color_06_26),
                    context.getResources().getColor(R.color.color_06), 1, 18);

            tv_category.setBackgroundDrawable(mbg);
            tv_category.setTextColor(context.getResources().getColor(R.color.color_06));

        }else{

            mbg = drawable.DrawableUtils.createShapeDrawable(context,drawable.DrawableUtils.ShapeType.RECTANGLE, context.getResources().getColor(R.color.color_05),
                    context.getResources().getColor(R.color.color_04), 1, 18);
            tv_category.setBackgroundDrawable(mbg);
            tv_category.setTextColor(context.getResources().getColor(R.color.color_01));
        }

        tv_category.setText(item.getCategory());
    }
}
