/*
 * Draws one BN_Guestion grid cell: the item's value as text, on a rectangle background whose
 * colour depends on whether the item is selected.
 */
package com.quateno.activity.home.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.fragment.adapter.GridItemHolder;
import com.quateno.bean.my.BN_Guestion;
import com.quateno.project.R;

import drawable.DrawableUtils;

public class VH_Guestion_Grid extends GridItemHolder<BN_Guestion> {

    @BindView(R.id.tv_title)
    TextView tv_title;

    private Context context;

    public VH_Guestion_Grid(Context mContext) {
        super();
        context = mContext;
    }

    @Override
    public void bind(int pos, BN_Guestion item) {
        tv_title.setText(item.getValue());
        // A new GradientDrawable is built on every bind. Selected items use color_caeafe and the
        // others use color_f1f1f1, with the same colour passed for both colour arguments.
        if(item.isSelect()){
            GradientDrawable  gradientDrawable = DrawableUtils.createShapeDrawable(context, DrawableUtils.ShapeType.RECTANGLE,context.getResources().getColor(R.color.color_caeafe),context.getResources().getColor(R.color.color_caeafe),1.0F,5.0F);
            tv_title.setBackgroundDrawable(gradientDrawable);
        }else{
            GradientDrawable  gradientDrawable = DrawableUtils.createShapeDrawable(context, DrawableUtils.ShapeType.RECTANGLE,context.getResources().getColor(R.color.color_f1f1f1),context.getResources().getColor(R.color.color_f1f1f1),1.0F,5.0F);
            tv_title.setBackgroundDrawable(gradientDrawable);
        }
    }
}
