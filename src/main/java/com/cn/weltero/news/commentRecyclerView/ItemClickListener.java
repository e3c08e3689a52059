/*
 * Callbacks that row holders receive for row clicks and for expanding or hiding a comment's
 * children.
 */
package com.cn.weltero.news.commentRecyclerView;

import android.view.View;

import com.cn.weltero.news.bean.CommentBean;

public interface ItemClickListener {
    void onItemClick(View view, int pos);

    void onExpandChildren(CommentBean bean);

    void onHideChildren(CommentBean bean);

}
