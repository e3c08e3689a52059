/*
 * Binds search results to the rows of a RecyclerView and sends a tapped row to one of two detail
 * screens. onCreateViewHolder inflates a row, and the holder's constructor fills its fields
 * through the view binding class. onBindViewHolder then reads the SearchBean at that position and
 * sets the texts, the optional picture and the click target. Both the item lookup and the count
 * use the caller's list held in mList.
 */
package com.cn.weltero.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.bean.SearchBean;
import com.cn.weltero.news.utils.TimeUtil;
import com.cn.weltero.news.view.warpView.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索页面列表的适配器
 */

public class SearchListAdapter extends BaseRecyclerAdapter<SearchBean, SearchListAdapter.ViewHolder> {

    private Context mContext;
    private List<SearchBean> mList;

    public SearchListAdapter(Context context, List<SearchBean> myList) {
        // The base class receives a new LinkedList with the same items, while getItemCount and
        // onBindViewHolder read mList, which is the caller's own list object.
        super(context, new LinkedList<SearchBean>(myList));
        mContext = context;
        mList = myList;
    }

    @Override
    public SearchListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row layout params from the RecyclerView without
        // attaching it, because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_list_layout, parent, false);
        return new SearchListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchListAdapter.ViewHolder holder, final int position) {
        final SearchBean bean = mList.get(position);
        holder.search_title.setText(bean.getTitle());
        // getSource must not be null. Every occurrence of the fixed label plus its comma is
        // stripped, so "label,City Daily" is shown as "City Daily".
        holder.search_source.setText(bean.getSource().replaceAll("体育报app,", ""));
        // Keeps the first ten characters of the formatted string, and a shorter string would throw
        // StringIndexOutOfBoundsException.
        holder.search_time.setText(TimeUtil.getStrTime_ymd_hms(bean.createtime).substring(0, 10));
        holder.search_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any url containing ".json" opens the native detail screen with type, url and the
                // optional picture, so "x/123.json" goes to XinWenDetailActivity. Any other url,
                // such as "x/123.html", opens HtmlDetailActivity with the url and title.
                if (bean.url.contains(".json")) {
                    Intent intent = new Intent(mContext, XinWenDetailActivity.class);
                    intent.putExtra("type", bean.type);
                    intent.putExtra("url", bean.url);
                    if (bean.picture != null) {
                        intent.putExtra("picture", bean.picture);
                    }
                    intent.putExtra("listImgType", "");
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, HtmlDetailActivity.class);
                    intent.putExtra("url", bean.url);
                    intent.putExtra("title", bean.getTitle());
                    mContext.startActivity(intent);
                }
            }
        });
        final String imgUrl = bean.getPicture();
        // Null and empty both hide the image. The other branch must set VISIBLE again because
        // holders are reused, so a row hidden for one item would otherwise stay hidden for the
        // next.
        if (imgUrl == null || "".equals(imgUrl)) {
            holder.search_img.setVisibility(View.GONE);
        } else {
            holder.search_img.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(imgUrl).into(holder.search_img);
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_item)
        LinearLayout search_item;
        @BindView(R.id.search_title)
        TextView search_title;
        @BindView(R.id.search_source)
        TextView search_source;
        @BindView(R.id.search_time)
        TextView search_time;
        @BindView(R.id.search_collect)
        ImageView search_collect;
        @BindView(R.id.search_praise)
        ImageView search_praise;
        @BindView(R.id.search_share)
        ImageView search_share;
        @BindView(R.id.search_img)
        ImageView search_img;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
