/*
 * Row holder for child comments, which the adapters here use for view type 1: bindView fills a
 * name view and a content view from a CommentBean, with a full-width colon after the name.
 */
package com.cn.weltero.news.commentRecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.bean.CommentBean;

public class ChildViewHolder extends BaseViewHolder{
    private Context mContext;
    private View view;

    private  LinearLayout child_constraint;
    private  TextView childname;
    private  TextView childcontent;

    public ChildViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
        this.view = itemView;
    }

    /**
     * The views are looked up from the item view again on each bind, so after the call the three
     * fields hold this row's views.
     */
    public void bindView(final CommentBean dataBean, final ItemClickListener itemClickListener) {
        child_constraint = (LinearLayout) view.findViewById(R.id.child_constraint);
        childname = (TextView) view.findViewById(R.id.child_tv_name);
        childcontent = (TextView) view.findViewById(R.id.child_tv_content);

        // For example, a name X is shown as X： and the content follows in its own view.
        childname.setText(dataBean.getName() + "：");
        childcontent.setText(dataBean.getContent());

        child_constraint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
