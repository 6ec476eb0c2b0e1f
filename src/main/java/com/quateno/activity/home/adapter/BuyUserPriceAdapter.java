/*
 * Shows a list of ProductBean price options in a RecyclerView, highlights one chosen row and
 * passes taps to an ItemClickListener. onBindViewHolder fills each row from priceList, then picks
 * the selected or unselected icon and background by comparing the row position with
 * selectedPosition. setSelectedPosition changes that value and redraws every row. Taps go through
 * notifyItemClick, which calls the listener directly, so setOnItemClickListener has to be called
 * before any row is tapped.
 */
package com.quateno.activity.home.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quateno.bean.ProductBean;
import com.quateno.listener.ItemClickListener;
import com.quateno.project.R;
import com.quateno.utils.NumberUtils;

import java.util.List;

public class BuyUserPriceAdapter extends RecyclerView.Adapter<BuyUserPriceAdapter.BuyUserPriceViewHolder> {

    private List<ProductBean> priceList;
    /**
     * Starts at -5, which matches no adapter position, so no row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -5;

    public BuyUserPriceAdapter(List<ProductBean> priceList) {
        this.priceList = priceList;
    }

    /**
     * Looks up the seven views of adapter_buy_user_price once per inflated row, so binding does
     * not search the view tree again.
     */
    class BuyUserPriceViewHolder extends RecyclerView.ViewHolder {
        ImageView statusImage;
        TextView dayText;
        TextView oldPriceText;
        TextView priceText;
        ConstraintLayout container;
        TextView percentText;
        TextView tagText;

        public BuyUserPriceViewHolder(@NonNull View itemView) {
            super(itemView);
            statusImage = itemView.findViewById(R.id.buy_user_price_status_iv);
            dayText = itemView.findViewById(R.id.buy_user_price_day_tv);
            oldPriceText = itemView.findViewById(R.id.buy_user_old_price_tv);
            priceText = itemView.findViewById(R.id.buy_user_price_tv);
            container = itemView.findViewById(R.id.buy_user_price_cl);
            percentText = itemView.findViewById(R.id.percent_user_buy_tv);
            tagText = itemView.findViewById(R.id.buy_user_tag_tv);
        }
    }

    @NonNull
    @Override
    public BuyUserPriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_buy_user_price, parent, false);
        return new BuyUserPriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuyUserPriceViewHolder holder, int position) {
        ProductBean priceBean = priceList.get(position);
        holder.dayText.setText(priceBean.name);
        // Both prices go through String.valueOf and NumberUtils.formatStringFixed with 2 decimals,
        // and then get a "¥" prefix.
        holder.oldPriceText.setText("¥" + NumberUtils.formatStringFixed(String.valueOf(priceBean.originalPrice),2));
        holder.priceText.setText("¥" + NumberUtils.formatStringFixed(String.valueOf(priceBean.sellPrice),2));

        // Both branches set the image and the background because a recycled row keeps whatever its
        // previous position set.
        if (selectedPosition == position) {
            holder.statusImage.setImageResource(R.drawable.ic_buy_user_price_select);
            holder.container.setBackgroundResource(R.drawable.bg_buy_user_price_select);
        } else {
            holder.statusImage.setImageResource(R.drawable.ic_buy_user_price_unselect);
            holder.container.setBackgroundResource(R.drawable.bg_buy_user_price_unselect);
        }

        // Only the row at position 1, the second item, shows the percent and tag labels. Every
        // other row hides them with GONE, so they take no space.
        if (position == 1) {
            holder.percentText.setVisibility(View.VISIBLE);
            holder.tagText.setVisibility(View.VISIBLE);
        } else {
            holder.percentText.setVisibility(View.GONE);
            holder.tagText.setVisibility(View.GONE);
        }

        //设置删除线
        holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        holder.oldPriceText.getPaint().setAntiAlias(true);

        // The lambda captures the position of this bind call and hands it, with the tapped view,
        // to notifyItemClick.
        holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }

    /**
     * Uses notifyDataSetChanged rather than notifying single rows, so every visible row rebinds:
     * the old highlight is cleared and the new one is drawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the view first and the position second, the reverse of this method's own parameter
     * order.
     */
    private void notifyItemClick(int position, View itemView) {
        listener.onItemClick(itemView, position);
    }

    @Override
    public int getItemCount() {
        return priceList.size();
    }
}
