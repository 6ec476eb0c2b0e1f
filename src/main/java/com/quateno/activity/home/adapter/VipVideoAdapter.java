/*
 * Draws a list of video slots in three states by comparing each position with shownCount: already
 * watched, the one next watchable slot, and waiting slots after it. Only the watchable slot gets a
 * click listener, and its taps pass ClickUtil.isValidClick before they reach the
 * ItemClickListener. setShownCount moves the boundary and rebinds every row. videoList only
 * decides how many rows exist; its elements are never read while binding.
 */
package com.quateno.activity.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.util_common.ClickUtil;
import com.quateno.bean.VipVideoBean;
import com.quateno.listener.ItemClickListener;
import com.quateno.project.R;

import java.util.List;

public class VipVideoAdapter extends RecyclerView.Adapter<VipVideoAdapter.VipVideoViewHolder> {

    private List<VipVideoBean> videoList;
    /**
     * Holds the number of slots already watched, which is also the index of the one tappable slot.
     * With shownCount 2, rows 0 and 1 show as watched, row 2 is tappable and labelled 3, and rows
     * 3 onward wait.
     */
    private int shownCount;

    public VipVideoAdapter(List<VipVideoBean> videoList, int shownCount) {
        this.videoList = videoList;
        this.shownCount = shownCount;
    }

    class VipVideoViewHolder extends RecyclerView.ViewHolder {

        ImageView statusIcon;
        TextView statusText;
        TextView numText;

        public VipVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            statusIcon = itemView.findViewById(R.id.video_status_iv);
            statusText = itemView.findViewById(R.id.video_status_tv);
            numText = itemView.findViewById(R.id.video_num_tv);
        }
    }

    @NonNull
    @Override
    public VipVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_vip_video, parent, false);
        return new VipVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VipVideoViewHolder holder, int position) {
        // Watched rows drop the status background (resource 0), hide and clear the number, and
        // remove the click listener. These resets matter because the holder may last have shown a
        // watchable row.
        if (position < shownCount) {
            holder.statusIcon.setImageResource(R.drawable.ic_vip_video_already_see);
            holder.statusText.setText("已观看");
            holder.statusText.setBackgroundResource(0);
            holder.statusText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_black_32));
            holder.numText.setVisibility(View.GONE);
            holder.numText.setText("");
            holder.itemView.setOnClickListener(null);
        } else if (position == shownCount) {
            holder.statusIcon.setImageResource(R.drawable.ic_vip_video_can_see);
            holder.statusText.setText("可观看");
            holder.statusText.setBackgroundResource(R.drawable.bg_vip_price_select);
            holder.statusText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), com.qb.adsdk.R.color.white));
            holder.numText.setVisibility(View.VISIBLE);
            holder.numText.setText(String.valueOf(position + 1));
            holder.numText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_b75000));
            // The listener is attached only on this branch. The other two branches set null, so a
            // recycled holder cannot keep a stale tap handler.
            holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
        } else {
            holder.statusIcon.setImageResource(R.drawable.ic_vip_video_wait_see);
            holder.statusText.setText("看视频");
            holder.statusText.setBackgroundResource(0);
            holder.statusText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_black_32));
            holder.numText.setVisibility(View.VISIBLE);
            holder.numText.setText(String.valueOf(position + 1));
            holder.numText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.color_b75000_40));
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Rebinds every row, because moving the boundary by one changes the state of at least two
     * rows.
     */
    public void setShownCount(int shownCount) {
        this.shownCount = shownCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Replaces the list without any notify call, so the row count on screen changes only after a
     * later refresh such as setShownCount.
     */
    public void setVideoList(List<VipVideoBean> videoList) {
        this.videoList = videoList;
    }

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    private void notifyItemClick(int position, View itemView) {
        // Clicks reach the listener only when ClickUtil.isValidClick() allows them.
        if (ClickUtil.isValidClick()) {
            listener.onItemClick(itemView, position);
        }
    }

}
