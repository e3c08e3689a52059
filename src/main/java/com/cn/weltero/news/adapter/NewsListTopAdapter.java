/*
 * Feeds the top carousel of a news list through the zanlabs InfinitePagerAdapter, each page
 * showing a NewsBean's first image and title. getView reuses the page view through a ViewHolder
 * stored in the view's tag and loads the image with Picasso. It also installs a click listener
 * that opens a screen chosen by the bean's type string. The opened activity receives the article
 * URL, a cover picture and, depending on the type, the title or the listtype as Intent extras.
 */
package com.cn.weltero.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.activity.ZhuanTiListActivity;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.NewsBean;
import com.cn.weltero.news.utils.Utils;
import com.squareup.picasso.Picasso;
import com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

import java.util.List;

/**
 * 列表顶部
 */

public class NewsListTopAdapter extends InfinitePagerAdapter {
    private Context mContext;
    /**
     * Held by reference; getItemCount and getView read it directly, so the page count tracks the
     * caller's list.
     */
    private List<NewsBean> mList;

    public NewsListTopAdapter(Context context, List<NewsBean> myList) {
        mContext = context;
        mList = myList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder viewHolder = null;
        // A null convertView means a new page. The page is inflated, its views are looked up once,
        // the image is sized and the holder is stored in the tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_news_list_top__layout, container, false);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_top_image);

            // The image spans the screen width minus 12dp on each side at a 16:9 ratio. If px is
            // 36 and the width is 1080, the image is 1008 wide and 9*1008/16 = 567 high.
            int px = Utils.dp2px(12, mContext);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.ivImage.getLayoutParams();
            params.width = BaseActivity.width - 2 * px;
            params.height = (9 * (BaseActivity.width - 2 * px)) / 16;
            viewHolder.ivImage.setLayoutParams(params);

            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_top_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final NewsBean bean = mList.get(position);
        final String type = bean.getType(); //文章类型
        final String listType = bean.getListtype(); //图片个数和样式

        // Without images, a bundled 16:9 drawable is shown in place of a downloaded image.
        if (bean.limgs != null && bean.limgs.size() > 0) {
            Picasso.with(mContext).load(bean.limgs.get(0)).into(viewHolder.ivImage);
        } else {
            Picasso.with(mContext).load(R.mipmap.not_data_image_16_9).into(viewHolder.ivImage);
        }

        // A new listener is set on every getView call, so a click uses the bean captured for the
        // current position even on a reused view.
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasImage = bean.limgs != null && bean.limgs.size() > 0;
                // Switching on a String throws NullPointerException for a null type, so every bean
                // needs a type. Both shipin and any value matching no case open
                // XinWenDetailActivity.
                switch (type) {
                    case "zhibo":
                        Intent intent0 = new Intent(mContext, HtmlDetailActivity.class);
                        // A url containing .html is opened directly; any other url is replaced by
                        // weburl. A null url would throw here.
                        if (bean.url.contains(".html")) {
                            intent0.putExtra("url", bean.url);
                        } else {
                            intent0.putExtra("url", bean.weburl);
                        }
                        // The picture extra is the first image when the list is non-empty and that
                        // entry is non-null; otherwise it is an empty string.
                        intent0.putExtra("picture", hasImage && bean.limgs.get(0) != null ? bean.limgs.get(0) : "");
                        intent0.putExtra("title", bean.getTitle());
                        mContext.startActivity(intent0);
                        break;
                    case "tuji":
                        Intent intent = new Intent(mContext, XinWenImagePagerActivity.class);
                        intent.putExtra("type", bean.type);
                        intent.putExtra("url", bean.url);
                        intent.putExtra("picture", hasImage && bean.limgs.get(0) != null ? bean.limgs.get(0) : "");
                        intent.putExtra("listImgType", listType);
                        mContext.startActivity(intent);
                        break;
                    case "tuwen":
                        Intent intent2 = new Intent(mContext, XinWenDetailActivity.class);
                        intent2.putExtra("type", bean.type);
                        intent2.putExtra("url", bean.url);
                        // listType "biaoti" and a bean without images send an empty picture. Every
                        // tuwen bean must have a non-null listType.
                        if (listType.equals("biaoti")) {
                            intent2.putExtra("picture", "");
                        } else {
                            intent2.putExtra("picture", hasImage ? bean.limgs.get(0) : "");
                        }
                        intent2.putExtra("listImgType", listType);
                        mContext.startActivity(intent2);
                        break;
                    case "wangye":
                        Intent intent1 = new Intent(mContext, HtmlDetailActivity.class);
                        if (bean.url.contains(".html")) {
                            intent1.putExtra("url", bean.url);
                        } else {
                            intent1.putExtra("url", bean.weburl);
                        }
                        intent1.putExtra("picture", hasImage && bean.limgs.get(0) != null ? bean.limgs.get(0) : "");
                        intent1.putExtra("title", bean.getTitle());
                        mContext.startActivity(intent1);
                        break;
                    case "zhuanti":
                        // Topic lists receive only the url, with no picture or title.
                        Intent intent3 = new Intent(mContext, ZhuanTiListActivity.class);
                        intent3.putExtra("url", bean.url);
                        mContext.startActivity(intent3);
                        break;
                    case "shipin":
                    default:
                        Intent intent4 = new Intent(mContext, XinWenDetailActivity.class);
                        intent4.putExtra("type", bean.type);
                        intent4.putExtra("url", bean.url);
                        intent4.putExtra("picture", hasImage && bean.limgs.get(0) != null ? bean.limgs.get(0) : "");
                        intent4.putExtra("listImgType", listType);
                        mContext.startActivity(intent4);
                        break;
                }
            }
        });

        viewHolder.tvTitle.setText(bean.title);

        return convertView;
    }

    /**
     * Caches the two child views of a page so reused pages skip findViewById.
     */
    class ViewHolder {
        ImageView ivImage;
        TextView tvTitle;
    }
}
