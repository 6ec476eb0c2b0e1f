/*
 * Binds PayProductItem entries into a BaseQuickAdapter list in which one item is shown as
 * selected. convert fills in the title, an optional struck-through old price, an optional tag, the
 * price and the first attribution value, and marks the row whose layout position equals
 * selectedPosition. updateSelection moves the selection and redraws only the old row and the new
 * row.
 */
package com.quateno.activity.home.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quateno.project.R;
import com.quateno.utils.NumberUtils;
import com.quateno.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import model.AttributionItem;
import model.PayProductItem;

public class ChoosePayAdapter extends BaseQuickAdapter<PayProductItem, BaseViewHolder> {

    /**
     * Starts at 0, so the first item appears selected before updateSelection is ever called.
     */
    private int selectedPosition = 0;
    private int lastPosition = 0;

    public ChoosePayAdapter(int layoutResId, @Nullable List<PayProductItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayProductItem item) {
        ConstraintLayout layout = (ConstraintLayout) holder.getView(R.id.choosePayItemCl);
        holder.setText(R.id.titleTv, item.productName);
        TextView priceTv = holder.getView(R.id.priceTv);
        TextView oldPriceTv = holder.getView(R.id.oldPriceTv);
        // A null scribePrice, or exactly the string "0", hides the old price with INVISIBLE, which
        // keeps its space in the layout. A value such as "0.00" does not equal "0" and is shown.
        if (item.scribePrice == null || item.scribePrice.equals("0")) {
            oldPriceTv.setVisibility(View.INVISIBLE);
        } else {
            oldPriceTv.setVisibility(View.VISIBLE);
            //设置删除线
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //抗锯齿
            oldPriceTv.getPaint().setAntiAlias(true);
            oldPriceTv.setText(String.format(holder.itemView.getContext().getString(R.string.money_unit_text), NumberUtils.formatPlain(item.scribePrice, 2)));
        }

        TextView tagTv = holder.getView(R.id.tagTv);
        if (!TextUtils.isEmpty(item.tag)) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(item.tag);
        } else {
            tagTv.setVisibility(View.GONE);
        }
        // setSelected lets the layout's background follow the selected state. The price colour is
        // set in both branches because holders are recycled.
        if (holder.getLayoutPosition() == selectedPosition) {
            layout.setSelected(true);
            priceTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_fb6b58));
        } else {
            layout.setSelected(false);
            priceTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), com.qb.adsdk.R.color.black));
        }
        // The sell price is formatted to 2 places, inserted into money_unit_text, and passed with
        // R.dimen.sp_12 to SpanUtils.createSizedText.
        priceTv.setText(SpanUtils.createSizedText(String.format(holder.itemView.getContext().getString(R.string.money_unit_text), NumberUtils.formatPlain(item.sellPrice, 2)), R.dimen.sp_12));
        ArrayList<AttributionItem> attributionList = item.attributionList;
        if (attributionList != null && !attributionList.isEmpty()) {
            holder.setText(R.id.dayPriceTv, attributionList.get(0).attributionValue);
        } else {
            // Clears the text when there are no attributions, so a recycled holder does not keep
            // another product's value.
            holder.setText(R.id.dayPriceTv, "");
        }
    }

    /**
     * Saves the old selection before overwriting it, then refreshes both rows. If position already
     * equals the selection, the same row is simply refreshed twice.
     */
    public void updateSelection(int position) {
        lastPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(lastPosition);
    }

}
