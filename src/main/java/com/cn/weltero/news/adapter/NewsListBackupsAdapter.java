/*
 * Fills the rows of a RecyclerView news list from NewsBean items, and opens a detail screen when a
 * row is tapped. Each row inflates one layout with four sections: left, right, other and ad.
 * onBindViewHolder chooses a section from the item's type and listtype, hides the others, and
 * loads images with Picasso; tuwen, tuji and shipin items go through setItemLayout. Taps on the
 * collect, praise and share icons go to setCollect, setPraise and setShared. These read the saved
 * token or open a share popup, and the adapter receives the popup's result callbacks and shows a
 * toast for each.
 */
package com.cn.weltero.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.activity.ZhuanTiListActivity;
import com.cn.weltero.news.bean.NewsBean;
import com.cn.weltero.news.umeng.SettingListener;
import com.cn.weltero.news.umeng.UMengSharePopupWindowNewsList;
import com.cn.weltero.news.utils.NewsListCollectAndZan;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.ToastFactory;
import com.cn.weltero.news.view.warpView.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the share-result and setting listener for every popup that setShared opens, so those
 * callbacks report back to this object.
 */
public class NewsListBackupsAdapter extends BaseRecyclerAdapter<NewsBean, NewsListBackupsAdapter.ViewHolder> implements UMShareListener, SettingListener {
    private Context mContext;
    /**
     * The caller's own list. onBindViewHolder and getItemCount read it, while the base class
     * receives the separate LinkedList copy made in the constructor.
     */
    private List<NewsBean> mList;
    /**
     * Reloaded from saved preferences on every collect or praise tap, just before it is used.
     */
    private String token;
    /**
     * The popup from the most recent share tap; each tap replaces it with a new one.
     */
    private UMengSharePopupWindowNewsList uShare;

    public NewsListBackupsAdapter(Context context, List<NewsBean> list) {
        super(context, new LinkedList<>(list));
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so its layout params apply, but with attachToRoot false, because the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_news_list_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position indexes mList, so it must stay in step with getItemCount. type and listtype
        // must be non-null, since equals is called on both.
        final NewsBean bean = mList.get(position);
        final String listtype = bean.getListtype();
        final String type = bean.getType();
        // Rows are recycled across item kinds, so each recognised type sets the visibility of all
        // four sections. A type that matches no branch leaves the row exactly as its previous item
        // left it.
        if (type.equals("zhuanti")) {
            holder.ll_left.setVisibility(View.GONE);
            holder.ll_news_other.setVisibility(View.GONE);
            holder.ll_AD.setVisibility(View.GONE);
            holder.ll_right.setVisibility(View.VISIBLE);
            holder.right_title.setText(bean.getTitle());
            holder.right_video.setVisibility(View.GONE);
            holder.right_tag.setImageResource(R.mipmap.item_tag_zt_icon);
            // Expects at least one image URL; an empty limgs makes get(0) throw.
            Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.right_image);
        } else if (type.equals("zhibo")) {
            holder.ll_AD.setVisibility(View.GONE);
            holder.ll_left.setVisibility(View.GONE);
            // A dantuyou live item reuses the right section with the play marker shown. Any other
            // listtype shows the live block in the other section and hides the block's three
            // siblings.
            if (listtype.equals("dantuyou")) {
                holder.ll_news_other.setVisibility(View.GONE);
                holder.ll_right.setVisibility(View.VISIBLE);
                holder.right_title.setText(bean.getTitle());
                holder.right_video.setVisibility(View.VISIBLE);
                holder.right_tag.setImageResource(R.mipmap.item_tag_zb_icon);
                Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.right_image);
            } else {
                holder.ll_right.setVisibility(View.GONE);
                holder.ll_news_other.setVisibility(View.VISIBLE);
                holder.item_video.setVisibility(View.GONE);
                holder.da_tu_image.setVisibility(View.GONE);
                holder.item_three_images.setVisibility(View.GONE);
                holder.rl_zb_item.setVisibility(View.VISIBLE);
                // This branch tolerates a null or empty image list and simply leaves the cover
                // unchanged.
                if (bean.limgs != null && bean.limgs.size()>0){
                    Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.zb_image);
                }

                // livestate "0" shows the play icon with the 回看 label, and "1" shows the pause
                // icon with 直播中. Any other value, including null, keeps whatever the recycled row
                // showed last; calling equals on the constant avoids a throw on null.
                if ("0".equals(bean.livestate)) {
                    holder.zb_play.setImageResource(R.mipmap.play_icon);
                    holder.zb_tag.setText("回看");
                } else if ("1".equals(bean.livestate)) {
                    holder.zb_play.setImageResource(R.mipmap.pause_icon);
                    holder.zb_tag.setText("直播中");
                }
            }
        } else if (type.equals("shipin")) {
            // The three article types share one layout routine; only the click handling below
            // tells them apart.
            setItemLayout(listtype, holder,bean);
        } else if (type.equals("tuji")) {
            setItemLayout(listtype, holder,bean);
        } else if (type.equals("tuwen")) {
            setItemLayout(listtype, holder,bean);
        } else if (type.equals("wangye")) {
            // A dantuzuo web page uses the left section with title and image only. Source, time
            // and the action icons end up hidden.
            if (listtype.equals("dantuzuo")) {
                holder.ll_left.setVisibility(View.VISIBLE);
                holder.ll_news_other.setVisibility(View.GONE);
                holder.ll_AD.setVisibility(View.GONE);
                holder.ll_right.setVisibility(View.GONE);
                holder.left_title.setText(bean.getTitle());
                holder.left_source.setVisibility(View.GONE);
                holder.left_source.setText(bean.getSource());
                // Keeps the first ten characters, so a value shaped like "yyyy-MM-dd HH:mm"
                // becomes "yyyy-MM-dd". A shorter string throws.
                holder.left_time.setText(bean.getUpdatedate().substring(0, 10));
                if (listtype.equals("biaoti")) {
                    holder.left_image.setVisibility(View.GONE);
                } else {
                    holder.left_image.setVisibility(View.VISIBLE);
                    Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.left_image);
                }
                holder.left_source.setVisibility(View.GONE);
                holder.left_time.setVisibility(View.GONE);
                holder.left_collect.setVisibility(View.GONE);
                holder.left_praise.setVisibility(View.GONE);
                holder.left_share.setVisibility(View.GONE);
            } else {
                // Other web listtypes use the ad section. sanliantu fills up to three images and
                // datu fills one large image; any other listtype leaves both image areas as they
                // were.
                holder.ll_left.setVisibility(View.GONE);
                holder.ll_news_other.setVisibility(View.GONE);
                holder.ll_AD.setVisibility(View.VISIBLE);
                holder.ll_right.setVisibility(View.GONE);
                holder.AD_title.setText(bean.getTitle());
                holder.AD_tag.setVisibility(View.VISIBLE);
                if (listtype.equals("sanliantu")) {
                    holder.AD_three_images.setVisibility(View.VISIBLE);
                    holder.AD_lager_image.setVisibility(View.GONE);
                    // Each slot loads only when the list has that many URLs. With two URLs, for
                    // example, the third image keeps its recycled content.
                    if (bean.limgs.size()>0){
                        Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.AD_one_image);
                    }
                    if (bean.limgs.size()>1){
                        Picasso.with(mContext).load(bean.limgs.get(1)).into(holder.AD_two_image);
                    }
                    if (bean.limgs.size()>2){
                        Picasso.with(mContext).load(bean.limgs.get(2)).into(holder.AD_three_image);
                    }
                } else if (listtype.equals("datu")) {
                    holder.AD_three_images.setVisibility(View.GONE);
                    holder.AD_lager_image.setVisibility(View.VISIBLE);
                    if (bean.limgs.size()>0){
                        Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.AD_lager_image);
                    }
                }
            }
        }

        // A new listener is made on each bind and captures this row's bean, type and listtype. It
        // replaces the listener left from the item the row showed before.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the picture extra for shipin, zhibo and wangye. tuwen and tuji call
                // get(0) directly unless listtype is biaoti.
                boolean hasImage = bean.limgs != null && bean.limgs.size() > 0;
                switch (type) {
                    case "shipin":
                        Intent intent = new Intent(mContext,XinWenDetailActivity.class);
                        intent.putExtra("type",bean.type);
                        intent.putExtra("url",bean.url);
                        // A row without a usable first image sends an empty picture.
                        intent.putExtra("picture",hasImage && bean.limgs.get(0)!= null? bean.limgs.get(0) : "");
                        intent.putExtra("listImgType",listtype);
                        mContext.startActivity(intent);
                        break;
                    case "zhibo":
                        Intent intent1 = new Intent(mContext,HtmlDetailActivity.class);
                        // A url containing ".html" is opened as given. Any other url is swapped
                        // for weburl; a url ending in "/live", for example, opens weburl.
                        if (bean.url.contains(".html")){
                            intent1.putExtra("url",bean.url);
                        }else {
                            intent1.putExtra("url",bean.weburl);
                        }
                        intent1.putExtra("picture",hasImage && bean.limgs.get(0)!= null? bean.limgs.get(0) : "");
                        intent1.putExtra("title",bean.getTitle());
                        mContext.startActivity(intent1);
                        break;
                    case "tuwen":
                        Intent intent2 = new Intent(mContext,XinWenDetailActivity.class);
                        intent2.putExtra("type",bean.type);
                        intent2.putExtra("url",bean.url);
                        // Title-only rows send an empty picture; all other listtypes need a first
                        // image URL.
                        if (listtype.equals("biaoti")){
                            intent2.putExtra("picture","");
                        }else {
                            intent2.putExtra("picture",bean.limgs.get(0));
                        }

                        intent2.putExtra("listImgType",listtype);
                        mContext.startActivity(intent2);
                        break;
                    case "tuji":
                        Intent intent3 = new Intent(mContext,XinWenImagePagerActivity.class);
                        intent3.putExtra("type",bean.type);
                        intent3.putExtra("url",bean.url);
                        if (listtype.equals("biaoti")){
                            intent3.putExtra("picture","");
                        }else {
                            intent3.putExtra("picture",bean.limgs.get(0));
                        }
                        intent3.putExtra("listImgType",listtype);
                        mContext.startActivity(intent3);
                        break;
                    case "wangye":
                        Intent intent4 = new Intent(mContext,HtmlDetailActivity.class);
                        if (bean.url.contains(".html")){
                            intent4.putExtra("url",bean.url);
                        }else {
                            intent4.putExtra("url",bean.weburl);
                        }
                        intent4.putExtra("picture",hasImage && bean.limgs.get(0)!= null? bean.limgs.get(0) : "");
                        intent4.putExtra("title",bean.getTitle());
                        mContext.startActivity(intent4);
                        break;
                    case "zhuanti":
                        Intent intent5 = new Intent(mContext,ZhuanTiListActivity.class);
                        intent5.putExtra("url",bean.url);
                        mContext.startActivity(intent5);
                        break;
                    // An unrecognised type still opens the article screen, with the url and empty
                    // type, picture and listImgType.
                    default:
                        Intent intent6 = new Intent(mContext,XinWenDetailActivity.class);
                        intent6.putExtra("type","");
                        intent6.putExtra("url",bean.url);
                        intent6.putExtra("picture","");
                        intent6.putExtra("listImgType","");
                        mContext.startActivity(intent6);

                }
            }

        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Share outcomes end in a toast: success here, failure and cancel below. onStart does
        // nothing.
        ToastFactory.getToast(mContext, "分享成功").show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Logs the cause before the failure toast. The "**" suffix keeps an empty message visible
        // in the log.
        Log.e("获取失败原因",throwable.toString()+"**");
        ToastFactory.getToast(mContext, "分享失败").show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastFactory.getToast(mContext, "分享取消").show();
    }

    @Override
    public void onSetting(String img) {

    }

    /**
     * Holds one row's views. The fields are package-private so the binding class in this package
     * can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.ll_left)
        LinearLayout ll_left;
        @BindView(R.id.left_title)
        TextView left_title;
        @BindView(R.id.left_image)
        ImageView left_image;
        @BindView(R.id.left_source)
        TextView left_source;
        @BindView(R.id.left_time)
        TextView left_time;
        @BindView(R.id.left_collect)
        ImageView left_collect;
        @BindView(R.id.left_praise)
        ImageView left_praise;
        @BindView(R.id.left_share)
        ImageView left_share;
        @BindView(R.id.left_tag)
        ImageView left_tag;
        @BindView(R.id.ll_right)
        LinearLayout ll_right;
        @BindView(R.id.right_title)
        TextView right_title;
        @BindView(R.id.right_image)
        ImageView right_image;
        @BindView(R.id.right_video)
        ImageView right_video;
        @BindView(R.id.right_tag)
        ImageView right_tag;
        @BindView(R.id.ll_news_other)
        LinearLayout ll_news_other;
        @BindView(R.id.item_three_images)
        LinearLayout item_three_images;
        @BindView(R.id.da_tu_image)
        ImageView da_tu_image;
        @BindView(R.id.one_image)
        ImageView one_image;
        @BindView(R.id.two_image)
        ImageView two_image;
        @BindView(R.id.three_image)
        ImageView three_image;
        @BindView(R.id.item_video)
        RelativeLayout item_video;
        @BindView(R.id.videoPlayer)
        JCVideoPlayerStandard videoPlayer;
        @BindView(R.id.other_title)
        TextView other_title;
        @BindView(R.id.other_source)
        TextView other_source;
        @BindView(R.id.other_time)
        TextView other_time;
        @BindView(R.id.other_collect)
        ImageView other_collect;
        @BindView(R.id.other_praise)
        ImageView other_praise;
        @BindView(R.id.other_share)
        ImageView other_share;
        @BindView(R.id.rl_zb_item)
        RelativeLayout rl_zb_item;
        @BindView(R.id.zb_image)
        ImageView zb_image;
        @BindView(R.id.zb_play)
        ImageView zb_play;
        @BindView(R.id.zb_tag)
        TextView zb_tag;
        @BindView(R.id.ll_AD)
        LinearLayout ll_AD;
        @BindView(R.id.AD_title)
        TextView AD_title;
        @BindView(R.id.AD_three_images)
        LinearLayout AD_three_images;
        @BindView(R.id.AD_one_image)
        ImageView AD_one_image;
        @BindView(R.id.AD_two_image)
        ImageView AD_two_image;
        @BindView(R.id.AD_three_image)
        ImageView AD_three_image;
        @BindView(R.id.AD_lager_image)
        ImageView AD_lager_image;
        @BindView(R.id.AD_tag)
        ImageView AD_tag;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields above through
            // NewsListBackupsAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }

    }
    /**
     * Lays out shipin, tuji and tuwen items. dantuzuo and biaoti use the left section, and every
     * other listtype uses the other section. The routine then wires the collect, praise and share
     * icons and marks the collect icon from the saved IDs.
     */
    private void setItemLayout(final String listtype, final ViewHolder holder, final NewsBean bean){
        if (listtype.equals("dantuzuo") || listtype.equals("biaoti")) {
            holder.ll_left.setVisibility(View.VISIBLE);
            holder.ll_news_other.setVisibility(View.GONE);
            holder.ll_AD.setVisibility(View.GONE);
            holder.ll_right.setVisibility(View.GONE);
            holder.left_title.setText(bean.getTitle());
            holder.left_source.setVisibility(View.GONE);
            holder.left_source.setText(bean.getSource());
            holder.left_time.setText(bean.getUpdatedate().substring(0, 10));
            // biaoti means title-only, so the image is hidden and limgs is never read; dantuzuo
            // needs at least one image URL.
            if (listtype.equals("biaoti")) {
                holder.left_image.setVisibility(View.GONE);
            } else {
                holder.left_image.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.left_image);
            }
            holder.left_source.setVisibility(View.VISIBLE);
            holder.left_time.setVisibility(View.VISIBLE);
            holder.left_collect.setVisibility(View.GONE);
            holder.left_praise.setVisibility(View.GONE);
            holder.left_share.setVisibility(View.GONE);
            holder.AD_tag.setVisibility(View.GONE);
            holder.left_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCollect(bean,holder.left_collect);
                }
            });
            holder.left_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPraise(bean,holder.left_praise);
                }
            });
            holder.left_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setShared(bean);
                }
            });
        }else {
            holder.ll_left.setVisibility(View.GONE);
            holder.ll_news_other.setVisibility(View.VISIBLE);
            holder.ll_AD.setVisibility(View.GONE);
            holder.ll_right.setVisibility(View.GONE);
            // Compares listtype, not type, with "shipin", so the player appears only when the list
            // layout itself is shipin.
            if (listtype.equals("shipin")) {
                holder.item_video.setVisibility(View.VISIBLE);
                holder.item_three_images.setVisibility(View.GONE);
                holder.da_tu_image.setVisibility(View.GONE);
                holder.rl_zb_item.setVisibility(View.GONE);
                // The thumbnail is loaded only when setUp returns true; otherwise the previous
                // thumbnail stays.
                boolean setUp = holder.videoPlayer.setUp(bean.getVideourl(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                if (setUp) {
                    Picasso.with(holder.videoPlayer.getContext()).load(bean.limgs.get(0)).into(holder.videoPlayer.thumbImageView);
                }

                // When the player leaves the window, for example by scrolling off-screen, all
                // videos are released, so a row that is no longer shown does not keep playing.
                holder.videoPlayer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // The player carries the layout id videoPlayer, so this check passes for
                        // it.
                        if (v.getId() != View.NO_ID) {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }
                });
            } else if  (listtype.equals("datu")) {
                holder.item_video.setVisibility(View.GONE);
                holder.item_three_images.setVisibility(View.GONE);
                holder.da_tu_image.setVisibility(View.VISIBLE);
                holder.rl_zb_item.setVisibility(View.GONE);
                // datu needs a first image URL; sanliantu below loads up to three.
                Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.da_tu_image);
            } else if (listtype.equals("sanliantu")) {
                holder.item_video.setVisibility(View.GONE);
                holder.da_tu_image.setVisibility(View.GONE);
                holder.rl_zb_item.setVisibility(View.GONE);
                holder.item_three_images.setVisibility(View.VISIBLE);
                if (bean.limgs.size()>0){
                    Picasso.with(mContext).load(bean.limgs.get(0)).into(holder.one_image);
                }
                if (bean.limgs.size()>1){
                    Picasso.with(mContext).load(bean.limgs.get(1)).into(holder.two_image);
                }
                if (bean.limgs.size()>2){
                    Picasso.with(mContext).load(bean.limgs.get(2)).into(holder.three_image);
                }
            }
            // Title, hidden source and date are filled in whichever of the four blocks is shown.
            holder.other_title.setText(bean.getTitle());
            holder.other_source.setVisibility(View.GONE);
            holder.other_source.setText(bean.getSource());
            holder.other_time.setText(bean.getUpdatedate().substring(0, 10));
            // Each tap passes this row's bean and the tapped icon on to the helper methods below.
            holder.other_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCollect(bean, holder.other_collect);
                }
            });
            holder.other_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPraise(bean, holder.other_praise);
                }
            });
            holder.other_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setShared(bean);
                }
            });
        }
        // Checks whether the string form of the saved collected IDs contains this docid. It then
        // sets both collect icons, so whichever section is visible shows the current state.
        String collect = SharePreferences.getCollectIDs(mContext, "").toString();
        if(collect.contains(bean.docid)){
            holder.left_collect.setImageResource(R.mipmap.news_collect_selected);
            holder.other_collect.setImageResource(R.mipmap.news_collect_selected);
        }else{
            holder.left_collect.setImageResource(R.mipmap.news_collect_normal);
            holder.other_collect.setImageResource(R.mipmap.news_collect_normal);
        }
    }

    /**
     * 分享
     */
    private void setShared(final NewsBean bean){
        // 实例化分享弹窗
        uShare = new UMengSharePopupWindowNewsList(mContext);
        // 允许popupWindow获得focus,需要焦点才能与响应事件
        uShare.setFocusable(true);
        // 设置popupWindow 背景
        uShare.setBackgroundDrawable(new BitmapDrawable());
        // 设置分享、点击事件监听器
        uShare.setUMShareListener(this);
        // Share results and setting events both come back to this adapter.
        uShare.setOnSettingListener(this);
        // Dismissing the popup triggers no action.
        uShare.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The share image is the first URL unless the item is biaoti or that URL is null or empty,
        // in which case "" is sent. Non-biaoti items still need a non-empty limgs.
        String picture = "";
        if(!bean.listtype.equals("biaoti")){
            if (!TextUtils.isEmpty(bean.limgs.get(0))) {
                picture = bean.limgs.get(0);
            }
        }
        // The title is passed twice, once through the getter and once as the field, followed by
        // the image and the share link.
        uShare.initShareParam(bean.getTitle(), bean.title, picture, bean.sharelink);
        uShare.showPopupwindow("gone");
        // Inflates a detached copy of the row layout only to get news_list_item as the anchor.
        // showAtLocation then places the popup at the bottom, centred horizontally.
        View rootview = LayoutInflater.from(mContext).inflate(
                R.layout.adapter_news_list_layout, null);
        uShare.showAtLocation((View) rootview.findViewById(R.id.news_list_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 收藏
     */
    private void setCollect(final NewsBean bean, final ImageView view){
        // Read again on every tap, so a token saved since the last tap is the one used.
        token = (String) SharePreferences.getToken(mContext, "");
        String picture = "";
        // Same picture rule as sharing, but without the empty check, so non-biaoti items need a
        // first image URL.
        if(!bean.listtype.equals("biaoti")){
            picture = bean.limgs.get(0);
        }
        // Hands every field the collect request needs, plus the tapped icon, to the shared helper.
        NewsListCollectAndZan.setCollect(mContext,token,bean.docid,bean.title,picture,bean.url,bean.source,
                bean.cid,bean.type,bean.sharelink, bean.listtype,view);
    }

    /**
     * 点赞
     */
    private void setPraise(final NewsBean bean, final ImageView view){
        // Same inputs as collecting, passed to the praise helper instead.
        token = (String) SharePreferences.getToken(mContext, "");
        String picture = "";
        if(!bean.listtype.equals("biaoti")){
            picture = bean.limgs.get(0);
        }
        NewsListCollectAndZan.setPraise(mContext,token,bean.docid,bean.title,picture,bean.url,bean.source,
                bean.cid,bean.type,bean.sharelink,bean.listtype,view);
    }
}
