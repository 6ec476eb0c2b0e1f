/*
 * Fills banner pages with fixed images chosen only by page position. The bound data object is
 * never read.
 */
package com.quateno.activity.home.adapter;

import com.quateno.project.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class HomeBannerAdapter extends BaseBannerAdapter<Object> {

    @Override
    protected void bindData(BaseViewHolder<Object> holder, Object data, int position, int pageSize) {
        // Positions 0, 1 and 2 map to the three choose-pay banner drawables. For any other
        // position this method sets no image, and the view keeps whatever it already showed.
        switch (position) {
            case 0:
                holder.setImageResource(R.id.bannerIv, R.drawable.ic_choose_pay_banner1);
                break;

            case 1:
                holder.setImageResource(R.id.bannerIv, R.drawable.ic_choose_pay_banner2);
                break;

            case 2:
                holder.setImageResource(R.id.bannerIv, R.drawable.ic_choose_pay_banner3);
                break;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_home_banner;
    }
}
