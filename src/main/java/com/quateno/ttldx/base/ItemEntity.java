/*
 * Common base for list items: it carries an item type for multi-type adapters and is also an event
 * and Serializable.
 */
package com.quateno.ttldx.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 是个标识，列表适配器中的条目类型应该是它的子类。
 */
public class ItemEntity extends event.BaseEvent implements Serializable, MultiItemEntity {
    public static final int DEFAULT_ITEM_TYPE = Integer.MAX_VALUE;

    /**
     * Stays Integer.MAX_VALUE unless a subclass or caller assigns a type that is registered with
     * the adapter.
     */
    public int itemType = DEFAULT_ITEM_TYPE;

    public ItemEntity(){
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
