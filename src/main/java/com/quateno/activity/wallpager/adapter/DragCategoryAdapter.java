/*
 * Backs a reorderable category list with its own list of categories. setCategories copies items
 * into that list, and moveItem reorders it in place, sets the changed and reordered flags and
 * refreshes the view. getView inflates a fresh row on each call and styles it by whether the
 * category is selected. editMode and visible are only stored; this class never reads editMode.
 */
package com.quateno.activity.wallpager.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quateno.bean.wallpager.BN_Wallpager_Category;
import com.quateno.project.R;

import java.util.ArrayList;
import java.util.List;

public class DragCategoryAdapter extends BaseAdapter {
    private static final String TAG = "DragAdapter";
    private Context context;
    private int lastDropPosition;
    private boolean editMode = false;
    private boolean changed = false;
    private boolean reordered = false;
    /**
     * Holds the text view of the row that getView built most recently.
     */
    TextView categoryView;
    boolean visible = true;
    /**
     * The same instance getCategories returns; setCategories fills it rather than replacing it, so
     * callers holding the list see updates.
     */
    public List<BN_Wallpager_Category> categories = new ArrayList<BN_Wallpager_Category>();

    public DragCategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取分类列表
     */
    public List<BN_Wallpager_Category> getCategories() {
        return categories;
    }

    @Override
    public int getCount() {
        return (null == categories ? 0 : categories.size());
    }

    @Override
    public BN_Wallpager_Category getItem(int position) {
        // Returns null when the list is empty; an out-of-range index on a non-empty list throws.
        return (null != categories && categories.size() != 0 ? categories
                .get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isReordered() {
        return reordered;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * 将拖动的条目从起始位置移动到放下的位置
     */
    public void moveItem(int startPostion, int endPosition) {
        // Worked example with [A,B,C,D]: moving 1 to 3 adds B at 4, giving [A,B,C,D,B], then
        // removes index 1, giving [A,C,D,B]. Moving 3 to 1 adds D at 1, giving [A,D,B,C,D], then
        // removes index 4, giving [A,D,B,C].
        lastDropPosition = endPosition;
        BN_Wallpager_Category channel = getItem(startPostion);
        Log.d(TAG, "startPostion=" + startPostion + ";endPosition="
                + endPosition);
        try {
            if (startPostion < endPosition) {
                categories.add(endPosition + 1, channel);
                categories.remove(startPostion);
            } else {
                categories.add(endPosition, channel);
                categories.remove(startPostion + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        changed = true;
        reordered = true;
        notifyDataSetChanged();
    }

    public void setCategories(List<BN_Wallpager_Category> categories) {
        // A null argument leaves the current categories untouched and sends no notification.
        if (null != categories) {
            this.categories.clear();
            this.categories.addAll(categories);
            notifyDataSetChanged();
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 获取某个位置的View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BN_Wallpager_Category item = getItem(position);
        // convertView is ignored and a new row is inflated for every position, with no parent.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_video_category_list, null);
        categoryView = (TextView) convertView.findViewById(R.id.tv_category);
        GradientDrawable mbg ;
        // Selected rows use color_06 for border and text on a color_06_26 fill; unselected rows
        // use color_04 and color_01 on color_05, both with the same shape arguments 1 and 18.
        if(item.isSelected()){
            mbg = drawable.DrawableUtils.createShapeDrawable(context,drawable.DrawableUtils.ShapeType.RECTANGLE, context.getResources().getColor(R.color.color_06_26),
                    context.getResources().getColor(R.color.color_06), 1, 18);

            categoryView.setBackgroundDrawable(mbg);
            categoryView.setTextColor(context.getResources().getColor(R.color.color_06));

        }else{

            mbg = drawable.DrawableUtils.createShapeDrawable(context,drawable.DrawableUtils.ShapeType.RECTANGLE, context.getResources().getColor(R.color.color_05),
                    context.getResources().getColor(R.color.color_04), 1, 18);
            categoryView.setBackgroundDrawable(mbg);
            categoryView.setTextColor(context.getResources().getColor(R.color.color_01));


        }
        categoryView.setText(item.getCategory());
        return convertView;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
