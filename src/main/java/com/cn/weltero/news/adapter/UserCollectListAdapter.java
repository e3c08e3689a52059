/*
 * Shows the user's collected articles in a RecyclerView and opens the screen that matches each
 * article's type when a row is tapped. onCreateViewHolder inflates the row layout, and the holder
 * binds its views in its constructor. onBindViewHolder fills the title and date from the
 * CollectNewsBean at that position and hides the thumbnail for items without an image type. The
 * click listener keeps the bean and its articleType, so the target screen is chosen when the tap
 * happens, not when the row is bound.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.activity.ZhuanTiListActivity;
import com.cn.weltero.news.bean.CollectNewsBean;
import com.cn.weltero.news.utils.TimeUtil;
import com.cn.weltero.news.view.warpView.BaseRecyclerAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 用户收藏列表的适配器
 */

public class UserCollectListAdapter extends BaseRecyclerAdapter<CollectNewsBean, UserCollectListAdapter.ViewHolder> {

    private Context mContext;
    private List<CollectNewsBean> mList;

    public UserCollectListAdapter(Context context, List<CollectNewsBean> myList) {
        // The base class gets a LinkedList holding the same items, while this class keeps and
        // reads the caller's list object in mList.
        super(context, new LinkedList<CollectNewsBean>(myList));
        mContext = context;
        mList = myList;
    }

    @Override
    public UserCollectListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_collect_list_layout, parent, false);
        return new UserCollectListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserCollectListAdapter.ViewHolder holder, final int position) {
        final CollectNewsBean bean = mList.get(position);
        holder.collect_left_title.setText(bean.getTitle());
        // Shows only the first ten characters of the formatted creation time, and a shorter string
        // throws StringIndexOutOfBoundsException.
        holder.collect_left_time.setText(TimeUtil.getStrTime_ymd_hms(bean.createtime).substring(0, 10));
        // TextUtils.isEmpty treats null and "" alike, so either one hides the thumbnail.
        if (TextUtils.isEmpty(bean.listImgType)) {
            holder.collect_left_image.setVisibility(View.GONE);
        }
        // articleType is read once at bind time. A null value throws NullPointerException on tap,
        // because switching on a String calls hashCode on it.
        final String type = bean.articleType;
        holder.ll_collect_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the type to a screen. "shipin" and "tuwen" open XinWenDetailActivity with
                // type and url. "zhibo" and "wangye" open HtmlDetailActivity with url and title.
                // "tuji" opens XinWenImagePagerActivity, and "zhuanti" opens ZhuanTiListActivity
                // with only the url. For example, a bean with articleType "tuji" and url "u"
                // starts the image pager with extras type and "u".
                switch (type) {
                    case "shipin":// 0：视频
                        Intent intent1 = new Intent(mContext, XinWenDetailActivity.class);
                        intent1.putExtra("type", bean.type);
                        intent1.putExtra("url", bean.url);
                        mContext.startActivity(intent1);
                        break;
                    case "zhibo":// 1：直播
                        Intent intent2 = new Intent(mContext, HtmlDetailActivity.class);
                        intent2.putExtra("url", bean.url);
                        intent2.putExtra("title", bean.getTitle());
                        mContext.startActivity(intent2);
                        break;
                    case "tuwen":// 2：图文
                        Intent intent3 = new Intent(mContext, XinWenDetailActivity.class);
                        intent3.putExtra("type", bean.type);
                        intent3.putExtra("url", bean.url);
                        mContext.startActivity(intent3);
                        break;
                    case "tuji":// 3：图集
                        Intent intent4 = new Intent(mContext, XinWenImagePagerActivity.class);
                        intent4.putExtra("type", bean.type);
                        intent4.putExtra("url", bean.url);
                        mContext.startActivity(intent4);
                        break;
                    case "wangye":// 4：网页
                        Intent intent5 = new Intent(mContext, HtmlDetailActivity.class);
                        intent5.putExtra("url", bean.url);
                        intent5.putExtra("title", bean.getTitle());
                        mContext.startActivity(intent5);
                        break;
                    case "zhuanti":// 5：专题
                        Intent intent = new Intent(mContext, ZhuanTiListActivity.class);
                        intent.putExtra("url", bean.url);
                        mContext.startActivity(intent);
                        break;
                    default:
                        Intent intent6 = new Intent(mContext, XinWenDetailActivity.class);
                        // Types that match no case still open the native detail screen, and the
                        // type extra is set to an empty string instead of the bean's own type.
                        intent6.putExtra("type", "");
                        intent6.putExtra("url", bean.url);
                        mContext.startActivity(intent6);
                        break;
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_collect_item)
        LinearLayout ll_collect_item;
        @BindView(R.id.collect_left_title)
        TextView collect_left_title;
        @BindView(R.id.collect_left_time)
        TextView collect_left_time;
        @BindView(R.id.collect_left_source)
        TextView collect_left_source;
        @BindView(R.id.collect_left_image)
        ImageView collect_left_image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
