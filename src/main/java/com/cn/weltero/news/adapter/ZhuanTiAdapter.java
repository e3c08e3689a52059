/*
 * Shows topics in a RecyclerView. onCreateViewHolder inflates a row, and its ViewHolder finds the
 * picture and title views once. onBindViewHolder then fills those views from the caller's list at
 * that position and sets a tap that starts ZhuanTiListActivity with the topic's link and name.
 * getItemCount and binding both read mList, the list the caller passed in, while the base class is
 * given its own copy.
 */
package com.cn.weltero.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.ZhuanTiListActivity;
import com.cn.weltero.news.bean.SwiperZTListBean;
import com.cn.weltero.news.view.warpView.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

/**
 * 专题列表
 * A list of topics: each row shows the topic's picture and name, and a tap opens the topic's news.
 * Rows are read from the caller's list, so changes to it show after a notify.
 */
public class ZhuanTiAdapter extends BaseRecyclerAdapter<SwiperZTListBean, ZhuanTiAdapter.ViewHolder> {
    /**
     * Used to inflate rows, to load pictures through Picasso and to start the topic screen.
     */
    private Context mContext;
    /**
     * Held by reference. A null list shows as zero rows.
     */
    private List<SwiperZTListBean> mList;

    public ZhuanTiAdapter(Context mContext, List<SwiperZTListBean> list) {
        // The base adapter gets a LinkedList copy taken at this moment, so later changes to list
        // reach this adapter through mList only.
        super(mContext, new LinkedList<>(list));
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_zhuanti_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous listener can capture it. Each bind replaces the listener, so a
        // reused holder opens the row it currently shows.
        final SwiperZTListBean bean = mList.get(position);
        holder.tv_zt_title.setText(bean.getCname());
        // Picasso refuses an empty address, so a topic without a picture keeps the grey ground.
        if (!TextUtils.isEmpty(bean.getListPics())) {
            Picasso.with(mContext).load(bean.getListPics()).into(holder.iv_zt_image);
        } else {
            // Clears the picture that a reused holder may still show from an earlier row.
            holder.iv_zt_image.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the topic's link under "url" and its name under "title". Either may be
                // null if the JSON lacked it.
                Intent intent = new Intent(mContext, ZhuanTiListActivity.class);
                intent.putExtra("url", bean.url);
                intent.putExtra("title", bean.getCname());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never asked for.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_zt_image;
        TextView tv_zt_title;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding a reused row does no view search.
            iv_zt_image = (ImageView) itemView.findViewById(R.id.iv_zt_image);
            tv_zt_title = (TextView) itemView.findViewById(R.id.tv_zt_title);
        }
    }
}
