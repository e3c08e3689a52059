/*
 * Turns a list of NewsBean items into RecyclerView rows, all inflated from one layout that
 * contains every row style at once. onBindViewHolder picks a style from two strings on the bean,
 * its type and its listType. It shows the matching section of the layout and hides the others, and
 * the shipin, tuji and tuwen types share setItemLayout for this. Because holders are recycled,
 * each branch sets visibility for the sections it relies on rather than trusting earlier binds. A
 * click on the row starts an activity chosen by type, passing url, picture and title extras, and
 * releaseVideo lets the owner stop playback.
 */
package com.cn.weltero.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.activity.ZhuanTiListActivity;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.NewsBean;
import com.cn.weltero.news.utils.ScreenUtil;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.view.warpView.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.LinkedList;
import java.util.List;

public class NewsListAdapter extends BaseRecyclerAdapter<NewsBean, NewsListAdapter.ViewHolder> {

    /**
     * Used for inflating rows, loading images with Picasso, measuring the screen and starting
     * every detail activity.
     */
    private Context mContext;
    /**
     * The list passed to the constructor, read directly by binding and by getItemCount, so changes
     * made to it are what the rows show.
     */
    private List<NewsBean> mList;

    /**
     * The superclass receives a new LinkedList holding the same elements, while this class keeps
     * the original list in mList, so the two are separate lists after construction.
     */
    public NewsListAdapter(Context mContext, List<NewsBean> list) {
        super(mContext, new LinkedList<>(list));
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public NewsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_news_list_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final NewsListAdapter.ViewHolder holder, final int position) {
        // position indexes mList, so it must be below getItemCount.
        final NewsBean bean = mList.get(position);
        String listType = bean.getListtype();
        final String type = bean.getType();
        Log.e("获取类型", "type=" + type + ",,listType=" + listType);
        // A non-empty type selects a single-article style. An empty or null type marks a row that
        // shows a horizontal strip of zhuanti items instead, handled in the else branch below.
        if (!TextUtils.isEmpty(type)) {
            // The strip is hidden for every non-empty type. A type that matches none of the
            // branches below changes nothing else, so the other sections keep whatever state the
            // recycled holder had.
            holder.zhuantiLayout.setVisibility(View.GONE);
            //专题
            if (type.equals("zhuanti")) {
                //通栏图
                if ("tonglan".equals(listType)) {
                    // Banner (tonglan) style: only tonglan_layout stays visible, and its image
                    // size was fixed once in the ViewHolder constructor.
                    holder.ll_zhuanti.setVisibility(View.GONE);
                    holder.ll_zhuanti_bigimg.setVisibility(View.GONE);
                    holder.ll_left.setVisibility(View.GONE);
                    holder.ll_news_other.setVisibility(View.GONE);
                    holder.ll_AD.setVisibility(View.GONE);
                    holder.ll_right.setVisibility(View.GONE);
                    holder.right_video.setVisibility(View.GONE);
                    holder.tonglan_layout.setVisibility(View.VISIBLE);
                    // Requires limgs to hold at least one URL; the first one is the banner image.
                    Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.tonglan_img);
                } else if ("zhuantibigimg".equals(listType)) {
                    holder.ll_zhuanti.setVisibility(View.GONE);
                    holder.ll_zhuanti_bigimg.setVisibility(View.VISIBLE);
                    holder.ll_left.setVisibility(View.GONE);
                    holder.ll_news_other.setVisibility(View.GONE);
                    holder.ll_AD.setVisibility(View.GONE);
                    holder.ll_right.setVisibility(View.GONE);
                    holder.right_video.setVisibility(View.GONE);
                    holder.tonglan_layout.setVisibility(View.GONE);
                    // The cast requires iv_zhuanti_bigimg to sit directly inside a RelativeLayout
                    // in the row layout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_zhuanti_bigimg.getLayoutParams();
                    layoutParams.width = ScreenUtil.getScreenWidth(mContext);
                    // Integer division happens before the multiply, so the height comes out
                    // slightly under 9/16 of the width. On a 1080-pixel screen, 1080 / 16 = 67,
                    // then 67 * 9 = 603 rather than 607.
                    layoutParams.height = layoutParams.width / 16 * 9;
                    holder.iv_zhuanti_bigimg.setLayoutParams(layoutParams);
                    Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.iv_zhuanti_bigimg);
                    holder.zhuanti_title_bigimg.setText(bean.getTitle());

                } else {
                    // Any zhuanti listType other than tonglan and zhuantibigimg shows the
                    // small-image block.
                    holder.ll_zhuanti.setVisibility(View.VISIBLE);
                    holder.ll_zhuanti_bigimg.setVisibility(View.GONE);
                    holder.ll_left.setVisibility(View.GONE);
                    holder.ll_news_other.setVisibility(View.GONE);
                    holder.ll_AD.setVisibility(View.GONE);
                    holder.ll_right.setVisibility(View.GONE);
                    holder.right_title.setText(bean.getTitle());
                    holder.right_video.setVisibility(View.GONE);
                    holder.tonglan_layout.setVisibility(View.GONE);
                    holder.zhuantiTitle.setText(bean.getTitle());
                    Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.zhuantiPic);
                }
                //直播
            } else if (type.equals("zhibo")) {
                // Both zhuanti blocks are hidden up front because every zhibo sub-style below
                // needs them gone.
                holder.ll_zhuanti.setVisibility(View.GONE);
                holder.ll_zhuanti_bigimg.setVisibility(View.GONE);
                if ("tonglan".equals(listType)) {
                    holder.ll_left.setVisibility(View.GONE);
                    holder.ll_news_other.setVisibility(View.GONE);
                    holder.ll_AD.setVisibility(View.GONE);
                    holder.ll_right.setVisibility(View.GONE);
                    holder.right_video.setVisibility(View.GONE);
                    holder.tonglan_layout.setVisibility(View.VISIBLE);
                    Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.tonglan_img);
                } else {
                    holder.ll_AD.setVisibility(View.GONE);
                    holder.ll_left.setVisibility(View.GONE);
                    holder.tonglan_layout.setVisibility(View.GONE);
                    // listType must be non-null here, since equals is called on it. dantuyou shows
                    // the right-hand single-image block with the play overlay and the live tag
                    // icon.
                    if (listType.equals("dantuyou")) {
                        holder.ll_news_other.setVisibility(View.GONE);
                        holder.ll_right.setVisibility(View.VISIBLE);
                        holder.right_title.setText(bean.getTitle());
                        holder.right_video.setVisibility(View.VISIBLE);
                        holder.right_tag.setImageResource(R.mipmap.item_tag_zb_icon);
                        Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.right_image);
                    } else {
                        holder.ll_right.setVisibility(View.GONE);
                        holder.ll_news_other.setVisibility(View.VISIBLE);
                        holder.other_title.setText(bean.getTitle());
                        holder.other_source.setText(bean.getSource());
                        // Shows the first ten characters of updatedate. A shorter or missing value
                        // clears the field, so no text from a recycled row remains.
                        if (bean.getUpdatedate() != null && bean.getUpdatedate().length() >= 10) {
                            holder.other_time.setText(bean.getUpdatedate().substring(0, 10));
                        } else {
                            holder.other_time.setText("");
                        }
                        // Inside ll_news_other, only the live block rl_zb_item is shown; the
                        // video, large-image and three-image variants are hidden.
                        holder.item_video.setVisibility(View.GONE);
                        holder.da_tu_image.setVisibility(View.GONE);
                        holder.item_three_images.setVisibility(View.GONE);
                        holder.rl_zb_item.setVisibility(View.VISIBLE);
                        // The image load is skipped when limgs is null or empty, leaving zb_image
                        // as it was.
                        if (bean.limgs != null && bean.limgs.size() > 0) {
                            Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.zb_image);
                        }
                        // livestate "0" shows the play icon with the replay label, and "1" shows
                        // the pause icon with the live label. Any other value, including null,
                        // leaves both views as the previous bind set them.
                        if ("0".equals(bean.livestate)) {
                            holder.zb_play.setImageResource(R.mipmap.play_icon);
                            holder.zb_tag.setText("回看");
                        } else if ("1".equals(bean.livestate)) {
                            holder.zb_play.setImageResource(R.mipmap.pause_icon);
                            holder.zb_tag.setText("直播中");
                        }
                    }

                }
                //视频
            } else if (type.equals("shipin")) {
                // Video, gallery and text articles share one layout routine; they differ only in
                // the activity the row click opens.
                setItemLayout(listType, holder, bean);
                //图集
            } else if (type.equals("tuji")) {
                setItemLayout(listType, holder, bean);
                //图文
            } else if (type.equals("tuwen")) {
                setItemLayout(listType, holder, bean);
                //网页
            } else if (type.equals("wangye")) {
                // Web-page rows apply the same banner test as the other types before choosing
                // between the left block and the ad block.
                holder.ll_zhuanti.setVisibility(View.GONE);
                holder.ll_zhuanti_bigimg.setVisibility(View.GONE);
                if ("tonglan".equals(listType)) {
                    holder.ll_left.setVisibility(View.GONE);
                    holder.ll_news_other.setVisibility(View.GONE);
                    holder.ll_AD.setVisibility(View.GONE);
                    holder.ll_right.setVisibility(View.GONE);
                    holder.right_video.setVisibility(View.GONE);
                    holder.tonglan_layout.setVisibility(View.VISIBLE);
                    Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.tonglan_img);
                } else {
                    holder.tonglan_layout.setVisibility(View.GONE);
                    // dantuzuo shows the left single-image block; every other non-banner listType
                    // falls through to the ad block below.
                    if (listType.equals("dantuzuo")) {
                        holder.ll_left.setVisibility(View.VISIBLE);
                        holder.ll_news_other.setVisibility(View.GONE);
                        holder.ll_AD.setVisibility(View.GONE);
                        holder.ll_right.setVisibility(View.GONE);
                        holder.left_title.setText(bean.getTitle());
                        holder.left_source.setText(bean.getSource());
                        if (bean.getUpdatedate() != null && bean.getUpdatedate().length() >= 10) {
                            holder.left_time.setText(bean.getUpdatedate().substring(0, 10));
                        }
                        if (listType.equals("biaoti") && (bean.limgs == null || bean.limgs.size() <= 0)) {
                            holder.left_image.setVisibility(View.GONE);
                        } else {
                            holder.left_image.setVisibility(View.VISIBLE);
                            Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.left_image);
                        }
                        // Source and time were filled above but are hidden here, so this row shows
                        // only title and image. setItemLayout turns them back on for holders
                        // recycled from such a row.
                        holder.left_source.setVisibility(View.GONE);
                        holder.left_time.setVisibility(View.GONE);
                    } else {
                        // In this branch the ad block shows its tag, and listType picks the image
                        // area. A listType other than sanliantu or datu leaves both image areas as
                        // the holder had them.
                        holder.ll_left.setVisibility(View.GONE);
                        holder.ll_news_other.setVisibility(View.GONE);
                        holder.ll_AD.setVisibility(View.VISIBLE);
                        holder.ll_right.setVisibility(View.GONE);
                        holder.AD_title.setText(bean.getTitle());
                        holder.AD_tag.setVisibility(View.VISIBLE);

                        // Loads one image per slot that limgs can fill. With two URLs, the first
                        // two slots load and the third is left untouched. limgs must be non-null.
                        if (listType.equals("sanliantu")) {
                            holder.AD_three_images.setVisibility(View.VISIBLE);
                            holder.AD_lager_image.setVisibility(View.GONE);
                            if (bean.limgs.size() > 0) {
                                Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.AD_one_image);
                            }
                            if (bean.limgs.size() > 1) {
                                Picasso.with(mContext).load(bean.limgs.get(1)).into(holder.AD_two_image);
                            }
                            if (bean.limgs.size() > 2) {
                                Picasso.with(mContext).load(bean.limgs.get(2)).into(holder.AD_three_image);
                            }
                        } else if (listType.equals("datu")) {
                            holder.AD_three_images.setVisibility(View.GONE);
                            holder.AD_lager_image.setVisibility(View.VISIBLE);
                            if (bean.limgs.size() > 0) {
                                Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.AD_lager_image);
                            }
                        }
                    }

                }
            }
        } else {
            // Strip row: every single-article section is hidden and zhuantiLayout is shown, filled
            // from the bean's ztData list.
            holder.ll_zhuanti.setVisibility(View.GONE);
            holder.ll_zhuanti_bigimg.setVisibility(View.GONE);
            holder.ll_left.setVisibility(View.GONE);
            holder.ll_news_other.setVisibility(View.GONE);
            holder.ll_AD.setVisibility(View.GONE);
            holder.ll_right.setVisibility(View.GONE);
            holder.right_video.setVisibility(View.GONE);
            holder.tonglan_layout.setVisibility(View.GONE);
            holder.zhuantiLayout.setVisibility(View.VISIBLE);
            List<NewsBean> ztData = bean.getZtData();
            // Clearing first matters because the holder may have been recycled from another strip
            // row; without it, the old items would stay beside the new ones.
            holder.container.removeAllViews();
            if (ztData != null && ztData.size() > 0) {
                for (int i = 0; i < ztData.size(); i++) {
                    LinearLayout itemView = (LinearLayout) View.inflate(mContext, R.layout.zhuanti_item_layout, null);
                    // Each item takes a third of the screen width after reserving 84dp. On a
                    // 1080-pixel screen where 84dp is 252 pixels, (1080 - 252) / 3 = 276 pixels,
                    // with 5dp margins between neighbours.
                    int margin = ScreenUtil.dp2px(mContext, 5.0F);
                    int reserved = ScreenUtil.dp2px(mContext, 84.0F);
                    int itemWidth = (ScreenUtil.getScreenWidth(mContext) - reserved) / 3;
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Margins go on the inner sides only: index 0 gets no left margin and the last
                    // index no right margin, so a single item has none.
                    if (i != 0) {
                        linearLayoutParams.leftMargin = margin;
                    }
                    if (i != ztData.size() - 1) {
                        linearLayoutParams.rightMargin = margin;
                    }
                    itemView.setLayoutParams(linearLayoutParams);
                    // A final local lets the click listener below capture this particular item.
                    final NewsBean bean1 = ztData.get(i);
                    // The inflated item must have an ImageView as child 0 and a TextView as child
                    // 1, and each ztData entry needs at least one image URL.
                    Picasso.with(mContext).load(bean1.limgs.get(0)).into((ImageView) itemView.getChildAt(0));
                    ((TextView) itemView.getChildAt(1)).setText(bean1.getTitle());
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ZhuanTiListActivity.class);
                            intent.putExtra("url", bean1.url);
                            intent.putExtra("title", bean1.title);
                            mContext.startActivity(intent);
                        }
                    });
                    // Inserting at index 0 puts each new item in front of the earlier ones, so the
                    // strip shows ztData in reverse order, last entry first.
                    holder.container.addView(itemView, 0);
                }

            }
            // The more link opens the list screen for the strip's own url under a fixed title,
            // while each item's listener above uses that item's url and title.
            holder.zhuantiMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ZhuanTiListActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("title", "更多");
                    mContext.startActivity(intent);
                }
            });
        }

        // A new listener replaces the previous one on each bind, so the click uses this bind's
        // bean, type and listType.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computed at click time, so it reflects limgs as it is then.
                boolean hasImage = bean.limgs != null && bean.limgs.size() > 0;
                // A switch on a String throws on null, so a null type is mapped to the empty
                // string, which reaches default. Empty-type strip rows end up there too.
                switch (type == null ? "" : type) {
                    case "shipin":
                        Intent intentSP = new Intent(mContext, XinWenDetailActivity.class);
                        intentSP.putExtra("type", bean.type);
                        intentSP.putExtra("url", bean.url);
                        // A row without a usable first image sends an empty picture.
                        intentSP.putExtra("picture", hasImage && bean.limgs.get(0) != null ? bean.limgs.get(0) : "");
                        intentSP.putExtra("listImgType", listType);
                        mContext.startActivity(intentSP);
                        break;
                    case "zhibo":
                        Intent intentZb = new Intent(mContext, HtmlDetailActivity.class);
                        // A url containing .html is loaded directly; anything else falls back to
                        // weburl. Web rows use the same rule further down.
                        if (bean.url.contains(".html")) {
                            intentZb.putExtra("url", bean.url);
                        } else {
                            intentZb.putExtra("url", bean.weburl);
                        }
                        intentZb.putExtra("picture", hasImage && bean.limgs.get(0) != null ? bean.limgs.get(0) : "");
                        intentZb.putExtra("title", bean.getTitle());
                        // This extra is what separates a live row from a web row, since both open
                        // the same activity.
                        intentZb.putExtra("zhibo", "yes");
                        mContext.startActivity(intentZb);
                        break;
                    case "tuwen":
                        Intent intentTW = new Intent(mContext, XinWenDetailActivity.class);
                        intentTW.putExtra("type", bean.type);
                        intentTW.putExtra("url", bean.url);
                        // biaoti rows send an empty picture. All others send the first image, so
                        // they need at least one URL in limgs.
                        if (listType.equals("biaoti")) {
                            intentTW.putExtra("picture", "");
                        } else {
                            intentTW.putExtra("picture", bean.limgs.get(0));
                        }
                        intentTW.putExtra("listImgType", listType);
                        mContext.startActivity(intentTW);
                        break;
                    case "tuji":
                        // Galleries open the image pager instead of the article screen, with the
                        // same extras as tuwen.
                        Intent intentTuji = new Intent(mContext, XinWenImagePagerActivity.class);
                        intentTuji.putExtra("type", bean.type);
                        intentTuji.putExtra("url", bean.url);
                        if (listType.equals("biaoti")) {
                            intentTuji.putExtra("picture", "");
                        } else {
                            intentTuji.putExtra("picture", bean.limgs.get(0));
                        }
                        intentTuji.putExtra("listImgType", listType);
                        mContext.startActivity(intentTuji);
                        break;
                    case "wangye":
                        Intent intentWY = new Intent(mContext, HtmlDetailActivity.class);
                        if (bean.url.contains(".html")) {
                            intentWY.putExtra("url", bean.url);
                        } else {
                            intentWY.putExtra("url", bean.weburl);
                        }
                        intentWY.putExtra("picture", hasImage && bean.limgs.get(0) != null ? bean.limgs.get(0) : "");
                        intentWY.putExtra("title", bean.getTitle());
                        mContext.startActivity(intentWY);
                        break;
                    case "zhuanti":
                        Intent intentZT = new Intent(mContext, ZhuanTiListActivity.class);
                        intentZT.putExtra("url", bean.url);
                        intentZT.putExtra("title", bean.title);
                        mContext.startActivity(intentZT);
                        break;
                    // Any other type, including the empty string, opens the article screen with
                    // only url set and the other extras empty.
                    default:
                        Intent intentOther = new Intent(mContext, XinWenDetailActivity.class);
                        intentOther.putExtra("type", "");
                        intentOther.putExtra("url", bean.url);
                        intentOther.putExtra("picture", "");
                        intentOther.putExtra("listImgType", "");
                        mContext.startActivity(intentOther);
                        break;

                }
            }
        });

    }

    /**
     * Lays out a shipin, tuji or tuwen row. tonglan gets the banner, dantuzuo and biaoti get the
     * left single-image block, and anything else gets ll_news_other with a sub-view picked by
     * listType. Apart from the tonglan test, listType must be non-null because equals is called on
     * it.
     */
    private void setItemLayout(String listType, ViewHolder holder, NewsBean bean) {
        holder.ll_zhuanti.setVisibility(View.GONE);
        holder.ll_zhuanti_bigimg.setVisibility(View.GONE);
        if ("tonglan".equals(listType)) {
            holder.ll_left.setVisibility(View.GONE);
            holder.ll_news_other.setVisibility(View.GONE);
            holder.ll_AD.setVisibility(View.GONE);
            holder.ll_right.setVisibility(View.GONE);
            holder.right_video.setVisibility(View.GONE);
            holder.tonglan_layout.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.tonglan_img);
        } else {
            holder.tonglan_layout.setVisibility(View.GONE);
            // biaoti reuses the left block without its image, so title-only rows need no entry in
            // limgs.
            if (listType.equals("dantuzuo") || listType.equals("biaoti")) {
                holder.ll_left.setVisibility(View.VISIBLE);
                holder.ll_news_other.setVisibility(View.GONE);
                holder.ll_AD.setVisibility(View.GONE);
                holder.ll_right.setVisibility(View.GONE);
                holder.left_title.setText(bean.getTitle());
                holder.left_source.setText(bean.getSource());
                if (bean.getUpdatedate() != null && bean.getUpdatedate().length() >= 10) {
                    holder.left_time.setText(bean.getUpdatedate().substring(0, 10));
                } else {
                    holder.left_time.setText("");
                }
                if (listType.equals("biaoti")) {
                    holder.left_image.setVisibility(View.GONE);
                } else {
                    holder.left_image.setVisibility(View.VISIBLE);
                    String url = bean.limgs.get(0);
                    Picasso.with(mContext).load(url).into(holder.left_image);
                }
                //是否置顶
                if (bean.zd) {
                    holder.left_zd.setVisibility(View.GONE);
                } else {
                    holder.left_zd.setVisibility(View.GONE);
                }
                // Source and time are shown again explicitly because the wangye dantuzuo branch
                // hides them, and the holder may come from such a row.
                holder.left_source.setVisibility(View.VISIBLE);
                holder.left_time.setVisibility(View.VISIBLE);
                holder.AD_tag.setVisibility(View.GONE);
            } else {
                // A listType matching none of shipin, datu and sanliantu still shows
                // ll_news_other. Title, source and time are set, but its media sub-views stay as
                // the holder had them.
                holder.ll_left.setVisibility(View.GONE);
                holder.ll_news_other.setVisibility(View.VISIBLE);
                holder.ll_AD.setVisibility(View.GONE);
                holder.ll_right.setVisibility(View.GONE);
                holder.other_title.setText(bean.getTitle());
                holder.other_source.setText(bean.getSource());
                if (bean.getUpdatedate() != null && bean.getUpdatedate().length() >= 10) {
                    holder.other_time.setText(bean.getUpdatedate().substring(0, 10));
                } else {
                    holder.other_time.setText("");
                }
                if (listType.equals("shipin")) {
                    holder.item_video.setVisibility(View.VISIBLE);
                    holder.item_three_images.setVisibility(View.GONE);
                    holder.da_tu_image.setVisibility(View.GONE);
                    holder.rl_zb_item.setVisibility(View.GONE);
                    // setUp reports whether the player accepted the video URL, and the thumbnail
                    // is loaded only when it did.
                    boolean setUp = holder.videoPlayer.setUp(bean.getVideourl(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                    if (setUp) {
                        Picasso.with(holder.videoPlayer.getContext()).load(bean.limgs.get(0)).into(holder.videoPlayer.thumbImageView);
                    }
                    // A listener is added on every bind of a shipin video row. When the player
                    // leaves the window, for instance as the row is scrolled away and detached,
                    // all videos are released.
                    holder.videoPlayer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {

                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            // videoPlayer is bound by id, so its id is set and this check passes
                            // for it.
                            if (v.getId() != View.NO_ID) {
                                JCVideoPlayer.releaseAllVideos();
                            }
                        }
                    });
                } else if (listType.equals("datu")) {
                    holder.item_video.setVisibility(View.GONE);
                    holder.item_three_images.setVisibility(View.GONE);
                    holder.da_tu_image.setVisibility(View.VISIBLE);
                    holder.rl_zb_item.setVisibility(View.GONE);
                    Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.da_tu_image);
                } else if (listType.equals("sanliantu")) {
                    holder.item_video.setVisibility(View.GONE);
                    holder.da_tu_image.setVisibility(View.GONE);
                    holder.rl_zb_item.setVisibility(View.GONE);
                    holder.item_three_images.setVisibility(View.VISIBLE);
                    if (bean.limgs.size() > 0) {
                        Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.one_image);
                    }
                    if (bean.limgs.size() > 1) {
                        Picasso.with(mContext).load(bean.limgs.get(1)).into(holder.two_image);
                    }
                    if (bean.limgs.size() > 2) {
                        Picasso.with(mContext).load(bean.limgs.get(2)).into(holder.three_image);
                    }
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Calls the library's static release, which is not tied to this adapter's holders; the owner
     * decides when to call it.
     */
    public void releaseVideo() {
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Holds every section of the shared row layout. ButterKnife fills the annotated fields through
     * the generated binding, so they cannot be private.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole row; its click listener is set on every bind.
         */
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        //单图左
        @BindView(R.id.ll_left)
        LinearLayout ll_left;
        //标题
        @BindView(R.id.left_title)
        TextView left_title;
        //图片
        @BindView(R.id.left_image)
        ImageView left_image;
        //来源
        @BindView(R.id.left_source)
        TextView left_source;
        //时间
        @BindView(R.id.left_time)
        TextView left_time;
        //置顶
        @BindView(R.id.left_zd)
        TextView left_zd;
        //单图右
        @BindView(R.id.ll_right)
        LinearLayout ll_right;
        //标题
        @BindView(R.id.right_title)
        TextView right_title;
        //图片
        @BindView(R.id.right_image)
        ImageView right_image;
        //播放
        @BindView(R.id.right_video)
        ImageView right_video;
        //标识
        @BindView(R.id.right_tag)
        ImageView right_tag;
        //新闻和广告类型
        @BindView(R.id.ll_news_other)
        LinearLayout ll_news_other;
        //多图列表
        @BindView(R.id.item_three_images)
        LinearLayout item_three_images;
        //一张大图片
        @BindView(R.id.da_tu_image)
        ImageView da_tu_image;
        //三张图片
        @BindView(R.id.one_image)
        ImageView one_image;
        @BindView(R.id.two_image)
        ImageView two_image;
        @BindView(R.id.three_image)
        ImageView three_image;
        //视频容器
        @BindView(R.id.item_video)
        RelativeLayout item_video;
        //视频播放器
        @BindView(R.id.videoPlayer)
        JCVideoPlayerStandard videoPlayer;
        //其他类型
        //标题
        @BindView(R.id.other_title)
        TextView other_title;
        //来源
        @BindView(R.id.other_source)
        TextView other_source;
        //时间
        @BindView(R.id.other_time)
        TextView other_time;
        //直播
        @BindView(R.id.rl_zb_item)
        RelativeLayout rl_zb_item;
        //直播的图片
        @BindView(R.id.zb_image)
        ImageView zb_image;
        //直播标识按钮
        @BindView(R.id.zb_play)
        ImageView zb_play;
        //直播状态文字
        @BindView(R.id.zb_tag)
        TextView zb_tag;

        //广告布局
        @BindView(R.id.ll_AD)
        LinearLayout ll_AD;
        //广告标题
        @BindView(R.id.AD_title)
        TextView AD_title;
        //广告三张图的线性布局
        @BindView(R.id.AD_three_images)
        LinearLayout AD_three_images;
        //广告三张图中的单个图片
        @BindView(R.id.AD_one_image)
        ImageView AD_one_image;
        @BindView(R.id.AD_two_image)
        ImageView AD_two_image;
        @BindView(R.id.AD_three_image)
        ImageView AD_three_image;
        //广告大图
        @BindView(R.id.AD_lager_image)
        ImageView AD_lager_image;
        //标识
        @BindView(R.id.AD_tag)
        ImageView AD_tag;
        /**
         * 通栏新闻布局
         */
        @BindView(R.id.tonglan_layout)
        LinearLayout tonglan_layout;
        @BindView(R.id.tonglan_img)
        ImageView tonglan_img;
        /**
         * 专题新闻布局
         */
        @BindView(R.id.zhuanti_layout)
        LinearLayout zhuantiLayout;
        @BindView(R.id.ll_container)
        LinearLayout container;
        @BindView(R.id.zhuanti_more)
        TextView zhuantiMore;

        @BindView(R.id.ll_zhuanti)
        LinearLayout ll_zhuanti;
        @BindView(R.id.iv_zhuanti)
        ImageView zhuantiPic;
        @BindView(R.id.zhuanti_title)
        TextView zhuantiTitle;
        // 专题大图片
        @BindView(R.id.ll_zhuanti_bigimg)
        LinearLayout ll_zhuanti_bigimg;
        @BindView(R.id.iv_zhuanti_bigimg)
        ImageView iv_zhuanti_bigimg;
        @BindView(R.id.zhuanti_title_bigimg)
        TextView zhuanti_title_bigimg;
        @BindView(R.id.zhuanti_time_bigimg)
        TextView zhuanti_time_bigimg;

        /**
         * Binding must come before the resize below, since tonglan_img is null until ButterKnife
         * fills it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A 12dp margin converted to pixels, taken off each side of the banner.
            int px = Utils.dp2px(12, itemView.getContext());
            //重置通栏图片的宽高
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) tonglan_img.getLayoutParams();
            // BaseActivity.width must be set before any holder is made, and tonglan_img's parent
            // must be a LinearLayout for the cast above. With a width of 1080 and a px of 36, the
            // banner is 1080 - 72 = 1008 pixels wide and 1008 / 4 = 252 tall, a 4:1 shape fixed
            // once per holder.
            linearLayoutParams.width = BaseActivity.width - 2 * px;
            linearLayoutParams.height = (BaseActivity.width - 2 * px) / 4;
            tonglan_img.setLayoutParams(linearLayoutParams);
        }
    }
}
