/*
 * Shows ProductBean price cards in a RecyclerView, enlarges and recolours one card as selected,
 * and passes taps to an ItemClickListener. onBindViewHolder fills in the name and both prices,
 * then chooses the colours, background, badge visibility and scale by comparing the position with
 * selectedPosition. setSelectedPosition updates that value and rebinds every row. notifyItemClick
 * calls the listener directly, so setOnItemClickListener must be called before taps arrive.
 */
package com.quateno.activity.home.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quateno.bean.ProductBean;
import com.quateno.listener.ItemClickListener;
import com.quateno.utils.NumberUtils;
import com.qb.adsdk.R;

import java.util.List;

public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.PriceViewHolder> {

    private List<ProductBean> priceList;
    /**
     * -5 matches no adapter position, so no card is highlighted until setSelectedPosition runs.
     */
    private int selectedPosition = -5;

    public PriceAdapter(List<ProductBean> priceList) {
        this.priceList = priceList;
    }

    class PriceViewHolder extends RecyclerView.ViewHolder {
        TextView vipDateText;
        TextView priceText;
        TextView oldPriceText;
        LinearLayout vipPriceLayout;
        TextView selectNumText;

        public PriceViewHolder(@NonNull View itemView) {
            super(itemView);
            vipDateText = itemView.findViewById(com.quateno.project.R.id.vip_date);
            priceText = itemView.findViewById(com.quateno.project.R.id.price_tv);
            oldPriceText = itemView.findViewById(com.quateno.project.R.id.old_price_tv);
            vipPriceLayout = itemView.findViewById(com.quateno.project.R.id.vip_price_ll);
            selectNumText = itemView.findViewById(com.quateno.project.R.id.select_num_tv);
        }
    }

    @NonNull
    @Override
    public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.quateno.project.R.layout.adapter_price, parent, false);
        return new PriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PriceViewHolder holder, int position) {
        ProductBean priceBean = priceList.get(position);
        holder.vipDateText.setText(priceBean.name);
        // The old price and the sell price are formatted to 2 decimals with
        // NumberUtils.formatStringFixed, and each gets a "¥" prefix.
        holder.oldPriceText.setText("¥" + NumberUtils.formatStringFixed(String.valueOf(priceBean.originalPrice),2));
        holder.priceText.setText("¥" + NumberUtils.formatStringFixed(String.valueOf(priceBean.sellPrice),2));

        if (selectedPosition == position) {
            // In this file the unqualified R is com.qb.adsdk.R, taken from the imports. White and
            // black therefore come from that library, and the project's own resources are written
            // out as com.quateno.project.R.
            holder.vipDateText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            holder.oldPriceText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            holder.priceText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            holder.vipPriceLayout.setBackgroundResource(com.quateno.project.R.drawable.bg_vip_price_select);
            // The badge appears only on the selected card, and only when its tags field is
            // non-null. A tags value that is present but empty still shows it.
            if(priceBean.tags!=null){
                holder.selectNumText.setVisibility(View.VISIBLE);
            }else{
                holder.selectNumText.setVisibility(View.GONE);
            }
            // The selected card is scaled to 1.1 and the others to 0.9, so the chosen card is
            // about 1.22 times the size of its neighbours (1.1 / 0.9).
            holder.vipPriceLayout.setScaleY(1.1f);
            holder.vipPriceLayout.setScaleX(1.1f);
        } else {
            // Every property changed in the selected branch is reset here, since a recycled holder
            // may have been the selected card last time.
            holder.vipDateText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
            holder.oldPriceText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), com.quateno.project.R.color.color_black_40));
            holder.priceText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), com.quateno.project.R.color.color_fe4660));
            holder.vipPriceLayout.setBackgroundResource(com.quateno.project.R.drawable.bg_vip_price);
            holder.selectNumText.setVisibility(View.GONE);
            holder.vipPriceLayout.setScaleY(0.9f);
            holder.vipPriceLayout.setScaleX(0.9f);
        }

        //设置删除线
        holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        holder.oldPriceText.getPaint().setAntiAlias(true);

        // The lambda captures this bind call's position and passes it, with the tapped view, to
        // notifyItemClick.
        holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
    }

    /**
     * notifyDataSetChanged rebinds every visible card, which clears the old enlargement and draws
     * the new one.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private void notifyItemClick(int position, View itemView) {
        listener.onItemClick(itemView, position);
    }

    @Override
    public int getItemCount() {
        return priceList.size();
    }
}
