// Stand-in for the outside library BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base):
// a base class for rows of several types.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public class MultiItemEntity implements Serializable {

    protected int itemType;

    public MultiItemEntity() {
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
