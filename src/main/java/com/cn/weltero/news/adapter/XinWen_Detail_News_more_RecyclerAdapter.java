/*
 * Shows a list of DetailNewList items as rows inflated from a fixed layout. Each row gets an image
 * sized from the screen width stored in BaseActivity and the item's title. The adapter only reads
 * the list it is given and never changes it.
 */
package com.cn.weltero.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.DetailNewList;
import com.cn.weltero.news.commentRecyclerView.BaseViewHolder;

import java.util.ArrayList;

/**
 * Holds the list by reference and takes its row count from it on each call to getItemCount.
 */
public class XinWen_Detail_News_more_RecyclerAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<DetailNewList> beans;

    public XinWen_Detail_News_more_RecyclerAdapter(Context mContext, ArrayList<DetailNewList> beans) {
        this.mContext = mContext;
        this.beans = beans;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params come from the
        // parent's type while RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.activity_live_detail_about_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder mHolder = (ViewHolder) holder;
        mHolder.bindView(beans, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return beans == null ? 0 : beans.size();
    }

    class ViewHolder extends BaseViewHolder {
        private View view;
        private ImageView live_about_item_pic;
        private TextView live_about_item_title;
        private TextView live_about_item_statue;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

        /**
         * Looks up the child views on every bind rather than caching them in the constructor, then
         * sizes the image and sets the title for the item at position.
         */
        public void bindView(ArrayList<DetailNewList> beans, int position) {

            live_about_item_pic = (ImageView) view.findViewById(R.id.live_about_item_pic);
            live_about_item_title = (TextView) view.findViewById(R.id.live_about_item_title);
            live_about_item_statue = (TextView) view.findViewById(R.id.live_about_item_statue);

            //宽度为(屏幕宽度-90)的三分之一，高为宽的4/6
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_about_item_pic.getLayoutParams();
            // Integer division truncates at each step. For a width of 1080, (1080-90)/3 gives 330
            // and 330/6*4 gives 220. For a width of 1000, 910/3 gives 303 and 303/6*4 gives 200
            // rather than 202, because dividing before multiplying drops the remainder.
            params.width=(BaseActivity.width-90)/3;
            params.height=((BaseActivity.width-90)/3/6*4);
            live_about_item_pic.setLayoutParams(params);

            // Only the title is read from the bean; the image keeps whatever the layout or an
            // earlier bind left in it.
            DetailNewList bean = beans.get(position);
            live_about_item_title.setText(bean.getTitle());

        }
    }
}
