/*
 * Base class for multi-type RecyclerView adapters. The constructor registers each
 * item-type-to-layout pair returned by getItemLayouts, and convert hands every bind to
 * convertItem.
 */
package com.quateno.ttldx.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public abstract class BaseMultiItemQuickAdapterSub<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T,BaseViewHolder> {
    public BaseMultiItemQuickAdapterSub(List<T> data) {
        super(data);

        // getItemLayouts runs inside this constructor, before the subclass's field initializers,
        // so it must not depend on subclass instance fields. A null or empty map registers no
        // types.
        HashMap<Integer, Integer> layouts = getItemLayouts();
        if(layouts != null && !layouts.isEmpty()){
            for(Integer key : layouts.keySet()){
                addItemType(key,layouts.get(key));
            }
        }
    }

    //item type -> layout
    public abstract HashMap<Integer,Integer> getItemLayouts();

    public abstract void convertItem(BaseViewHolder viewHolder, T data);

    @Override
    protected void convert(BaseViewHolder viewHolder, T data) {
        convertItem(viewHolder,data);
    }
}
