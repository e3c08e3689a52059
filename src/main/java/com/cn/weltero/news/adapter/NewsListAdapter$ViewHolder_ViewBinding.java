/*
 * Connects the fields of NewsListAdapter.ViewHolder to the views of one inflated row, and later
 * disconnects them. ButterKnife.bind in the holder's constructor creates an instance of this
 * class. Its constructor looks up each bound view by resource id and assigns it to the holder.
 * unbind then sets those same fields to null and drops the holder. Both methods cover the same set
 * of fields, so a field added to one must also be added to the other, and unbind may run at most
 * once per instance.
 */
package com.cn.weltero.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The type parameter lets the same binding fill a subclass of ViewHolder, since only the inherited
 * fields are written.
 */
public class NewsListAdapter$ViewHolder_ViewBinding<T extends NewsListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled. It stays set from construction until unbind, and a null value marks
   * the binding as already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, as the annotation states, because it reads the view tree under
   * source.
   */
  @UiThread
  public NewsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Stored first so that unbind can reach the same holder later.
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class. If the view
    // is absent or has another type, ButterKnife throws, and the quoted field name appears in that
    // error.
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.left_title = Utils.findRequiredViewAsType(source, R.id.left_title, "field 'left_title'", TextView.class);
    target.left_image = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'left_image'", ImageView.class);
    target.left_source = Utils.findRequiredViewAsType(source, R.id.left_source, "field 'left_source'", TextView.class);
    target.left_time = Utils.findRequiredViewAsType(source, R.id.left_time, "field 'left_time'", TextView.class);
    target.left_zd = Utils.findRequiredViewAsType(source, R.id.left_zd, "field 'left_zd'", TextView.class);
    target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    target.right_title = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'right_title'", TextView.class);
    target.right_image = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'right_image'", ImageView.class);
    target.right_video = Utils.findRequiredViewAsType(source, R.id.right_video, "field 'right_video'", ImageView.class);
    target.right_tag = Utils.findRequiredViewAsType(source, R.id.right_tag, "field 'right_tag'", ImageView.class);
    target.ll_news_other = Utils.findRequiredViewAsType(source, R.id.ll_news_other, "field 'll_news_other'", LinearLayout.class);
    target.item_three_images = Utils.findRequiredViewAsType(source, R.id.item_three_images, "field 'item_three_images'", LinearLayout.class);
    target.da_tu_image = Utils.findRequiredViewAsType(source, R.id.da_tu_image, "field 'da_tu_image'", ImageView.class);
    target.one_image = Utils.findRequiredViewAsType(source, R.id.one_image, "field 'one_image'", ImageView.class);
    target.two_image = Utils.findRequiredViewAsType(source, R.id.two_image, "field 'two_image'", ImageView.class);
    target.three_image = Utils.findRequiredViewAsType(source, R.id.three_image, "field 'three_image'", ImageView.class);
    target.item_video = Utils.findRequiredViewAsType(source, R.id.item_video, "field 'item_video'", RelativeLayout.class);
    // The player is looked up with its library type, so the row layout must declare a
    // JCVideoPlayerStandard, or a subclass of it, under this id.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JCVideoPlayerStandard.class);
    target.other_title = Utils.findRequiredViewAsType(source, R.id.other_title, "field 'other_title'", TextView.class);
    target.other_source = Utils.findRequiredViewAsType(source, R.id.other_source, "field 'other_source'", TextView.class);
    target.other_time = Utils.findRequiredViewAsType(source, R.id.other_time, "field 'other_time'", TextView.class);
    target.rl_zb_item = Utils.findRequiredViewAsType(source, R.id.rl_zb_item, "field 'rl_zb_item'", RelativeLayout.class);
    target.zb_image = Utils.findRequiredViewAsType(source, R.id.zb_image, "field 'zb_image'", ImageView.class);
    target.zb_play = Utils.findRequiredViewAsType(source, R.id.zb_play, "field 'zb_play'", ImageView.class);
    target.zb_tag = Utils.findRequiredViewAsType(source, R.id.zb_tag, "field 'zb_tag'", TextView.class);
    target.ll_AD = Utils.findRequiredViewAsType(source, R.id.ll_AD, "field 'll_AD'", LinearLayout.class);
    target.AD_title = Utils.findRequiredViewAsType(source, R.id.AD_title, "field 'AD_title'", TextView.class);
    target.AD_three_images = Utils.findRequiredViewAsType(source, R.id.AD_three_images, "field 'AD_three_images'", LinearLayout.class);
    target.AD_one_image = Utils.findRequiredViewAsType(source, R.id.AD_one_image, "field 'AD_one_image'", ImageView.class);
    target.AD_two_image = Utils.findRequiredViewAsType(source, R.id.AD_two_image, "field 'AD_two_image'", ImageView.class);
    target.AD_three_image = Utils.findRequiredViewAsType(source, R.id.AD_three_image, "field 'AD_three_image'", ImageView.class);
    target.AD_lager_image = Utils.findRequiredViewAsType(source, R.id.AD_lager_image, "field 'AD_lager_image'", ImageView.class);
    target.AD_tag = Utils.findRequiredViewAsType(source, R.id.AD_tag, "field 'AD_tag'", ImageView.class);
    target.tonglan_layout = Utils.findRequiredViewAsType(source, R.id.tonglan_layout, "field 'tonglan_layout'", LinearLayout.class);
    target.tonglan_img = Utils.findRequiredViewAsType(source, R.id.tonglan_img, "field 'tonglan_img'", ImageView.class);
    // Here the resource id and the field name differ, as they also do for container and zhuantiPic
    // below. Renaming either side of such a pair means changing this line to match.
    target.zhuantiLayout = Utils.findRequiredViewAsType(source, R.id.zhuanti_layout, "field 'zhuantiLayout'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'container'", LinearLayout.class);
    target.zhuantiMore = Utils.findRequiredViewAsType(source, R.id.zhuanti_more, "field 'zhuantiMore'", TextView.class);
    target.ll_zhuanti = Utils.findRequiredViewAsType(source, R.id.ll_zhuanti, "field 'll_zhuanti'", LinearLayout.class);
    target.zhuantiPic = Utils.findRequiredViewAsType(source, R.id.iv_zhuanti, "field 'zhuantiPic'", ImageView.class);
    target.zhuantiTitle = Utils.findRequiredViewAsType(source, R.id.zhuanti_title, "field 'zhuantiTitle'", TextView.class);
    target.ll_zhuanti_bigimg = Utils.findRequiredViewAsType(source, R.id.ll_zhuanti_bigimg, "field 'll_zhuanti_bigimg'", LinearLayout.class);
    target.iv_zhuanti_bigimg = Utils.findRequiredViewAsType(source, R.id.iv_zhuanti_bigimg, "field 'iv_zhuanti_bigimg'", ImageView.class);
    target.zhuanti_title_bigimg = Utils.findRequiredViewAsType(source, R.id.zhuanti_title_bigimg, "field 'zhuanti_title_bigimg'", TextView.class);
    target.zhuanti_time_bigimg = Utils.findRequiredViewAsType(source, R.id.zhuanti_time_bigimg, "field 'zhuanti_time_bigimg'", TextView.class);
  }

  /**
   * Subclasses that override this must call super, or the fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, made after target was nulled, fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field keeps the holder from holding on to the row's views after unbinding.
    target.ll_item = null;
    target.ll_left = null;
    target.left_title = null;
    target.left_image = null;
    target.left_source = null;
    target.left_time = null;
    target.left_zd = null;
    target.ll_right = null;
    target.right_title = null;
    target.right_image = null;
    target.right_video = null;
    target.right_tag = null;
    target.ll_news_other = null;
    target.item_three_images = null;
    target.da_tu_image = null;
    target.one_image = null;
    target.two_image = null;
    target.three_image = null;
    target.item_video = null;
    // Only the field is cleared; the player is not stopped here, which is left to releaseVideo or
    // the detach listener in the adapter.
    target.videoPlayer = null;
    target.other_title = null;
    target.other_source = null;
    target.other_time = null;
    target.rl_zb_item = null;
    target.zb_image = null;
    target.zb_play = null;
    target.zb_tag = null;
    target.ll_AD = null;
    target.AD_title = null;
    target.AD_three_images = null;
    target.AD_one_image = null;
    target.AD_two_image = null;
    target.AD_three_image = null;
    target.AD_lager_image = null;
    target.AD_tag = null;
    target.tonglan_layout = null;
    target.tonglan_img = null;
    target.zhuantiLayout = null;
    target.container = null;
    target.zhuantiMore = null;
    target.ll_zhuanti = null;
    target.zhuantiPic = null;
    target.zhuantiTitle = null;
    target.ll_zhuanti_bigimg = null;
    target.iv_zhuanti_bigimg = null;
    target.zhuanti_title_bigimg = null;
    target.zhuanti_time_bigimg = null;

    // Nulling the reference last is what makes any later call hit the exception above.
    this.target = null;
  }
}
