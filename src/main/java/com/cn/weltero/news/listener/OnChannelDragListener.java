/*
 * Adds a drag-start callback, given the row's view holder, to the channel callbacks.
 */
package com.cn.weltero.news.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnChannelDragListener extends OnChannelListener {
    void onStartDrag(BaseViewHolder holder);
}
