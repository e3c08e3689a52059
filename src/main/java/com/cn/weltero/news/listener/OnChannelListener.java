package com.cn.weltero.news.listener;

/**
 * Each callback receives the start and end positions of a single channel move.
 */
public interface OnChannelListener {

    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);

}
