/*
 * Shows related DetailNewList items in a RecyclerView, each row with a title and the first image
 * from its limgs list. The adapter inflates one row layout and passes the shared list and the
 * position to its holder. The holder sizes the picture from BaseActivity.width before filling it.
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
import com.cn.weltero.news.utils.UniversalImageLoadTool;

import java.util.ArrayList;

public class LiveDetail_About_RecyclerViewAdapter extends RecyclerView.Adapter {
    private ArrayList<DetailNewList> beans;
    private Context mContext;
    private LayoutInflater mInflater;

    public LiveDetail_About_RecyclerViewAdapter(Context mContext, ArrayList<DetailNewList> beans) {
        this.mContext = mContext;
        this.beans = beans;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_live_detail_about_list_item, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        mHolder.bindView(beans, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Extends the project's BaseViewHolder. The cast in onBindViewHolder holds because
     * onCreateViewHolder creates no other holder type.
     */
    class ViewHolder extends BaseViewHolder {
        private View view;
        private TextView live_about_item_title;
        private ImageView live_about_item_pic;
        private TextView live_about_item_statue;


        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        public void bindView(ArrayList<DetailNewList> beans, int position) {
            live_about_item_pic = (ImageView) view.findViewById(R.id.live_about_item_pic);
            live_about_item_title = (TextView) view.findViewById(R.id.live_about_item_title);
            live_about_item_statue = (TextView) view.findViewById(R.id.live_about_item_statue);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) live_about_item_pic.getLayoutParams();
            // The picture width is a third of the screen width after removing 90 pixels, and the
            // height is four sixths of that using integer steps. A width of 1080 gives (1080-90)/3
            // = 330 wide and 330/6*4 = 55*4 = 220 high.
            params.width = (BaseActivity.width - 90) / 3;
            params.height = ((BaseActivity.width - 90) / 3) / 6 * 4;
            live_about_item_pic.setLayoutParams(params);

            DetailNewList bean = beans.get(position);
            live_about_item_title.setText(bean.getTitle());
            // Only the first URL in limgs is loaded; a null or empty list skips the load.
            if (bean.getLimgs() != null && bean.getLimgs().size() > 0) {
                UniversalImageLoadTool.disPlay(bean.getLimgs().get(0), live_about_item_pic, mContext);
            }
        }
    }
}
