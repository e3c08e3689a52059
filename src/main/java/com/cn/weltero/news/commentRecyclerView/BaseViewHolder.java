/*
 * Common supertype that lets one adapter create and bind several kinds of row holder.
 */
package com.cn.weltero.news.commentRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends  RecyclerView.ViewHolder{

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
