/*
 * Callbacks for moving an item from a start to an end position: within a list, into my channels,
 * or into other channels.
 */
package com.cn.weltero.news.listener;

public interface OnChannelListener {

    void onItemMove(int startPos, int endPos);

    void onMoveToMyChannel(int startPos, int endPos);

    void onMoveToOtherChannel(int startPos, int endPos);

}
