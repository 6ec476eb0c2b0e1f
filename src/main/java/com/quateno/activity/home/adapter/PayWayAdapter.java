/*
 * Lists PayWayItem payment options with one selected entry. The selected entry gets the select
 * icon and its text colour, and the others get the unselected icon and colour. updateSelection
 * records the old choice, stores the new one and refreshes only those two rows.
 */
package com.quateno.activity.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quateno.project.R;

import java.util.List;

import model.PayWayItem;

public class PayWayAdapter extends BaseQuickAdapter<PayWayItem, BaseViewHolder> {

    /**
     * Defaults to 0, so the first payment option shows as selected at start.
     */
    private int selectedPosition = 0;
    private int lastPosition = 0;

    public PayWayAdapter(int layoutResId, @Nullable List<PayWayItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayWayItem item) {
        ImageView payWayIv = holder.getView(R.id.payWayIv);
        TextView payWayNameTv = holder.getView(R.id.payWayNameTv);
        payWayNameTv.setText(item.name);
        if (holder.getLayoutPosition() == selectedPosition) {
            payWayIv.setImageResource(R.drawable.ic_choose_pay_select);
            payWayNameTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_bbbbbb));
        } else {
            payWayIv.setImageResource(R.drawable.ic_choose_pay_unselect);
            payWayNameTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_666666));
        }
    }

    /**
     * Refreshing lastPosition as well as the new position is what clears the select icon on the
     * old row. Refreshing only the new row would leave two rows marked.
     */
    public void updateSelection(int position) {
        lastPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(lastPosition);
    }
}
