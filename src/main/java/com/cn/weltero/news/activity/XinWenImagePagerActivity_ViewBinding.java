/*
 * Connects the gallery screen's fields to views in its layout and releases them later. The
 * constructor finds each required view by id in the source view, checks its type and stores it in
 * the target's field; unbind sets the same 17 fields back to null. The two methods must be called
 * in that order, and only once each.
 */
package com.cn.weltero.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;
import com.cn.weltero.news.view.ViewPager1;

/**
 * Keeps the bound activity until unbind; the generic bound lets subclasses of the activity use the
 * same binding.
 */
public class XinWenImagePagerActivity_ViewBinding<T extends XinWenImagePagerActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup names its field in the error text, so a layout missing an id or holding a view of
   * the wrong type fails right here, before initView uses the views.
   */
  @UiThread
  public XinWenImagePagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.detail_foot_lin = Utils.findRequiredViewAsType(source, R.id.image_detail_foot, "field 'detail_foot_lin'", LinearLayout.class);
    target.live_detail_back = Utils.findRequiredViewAsType(source, R.id.live_detail_back, "field 'live_detail_back'", ImageView.class);
    target.live_detail_comment = Utils.findRequiredViewAsType(source, R.id.live_detail_comment, "field 'live_detail_comment'", TextView.class);
    target.live_detail_zan = Utils.findRequiredViewAsType(source, R.id.live_detail_zan, "field 'live_detail_zan'", ImageView.class);
    target.live_detail_collect = Utils.findRequiredViewAsType(source, R.id.live_detail_collect, "field 'live_detail_collect'", ImageView.class);
    target.live_detail_share = Utils.findRequiredViewAsType(source, R.id.live_detail_share, "field 'live_detail_share'", ImageView.class);
    target.live_detail_download = Utils.findRequiredViewAsType(source, R.id.live_detail_download, "field 'live_detail_download'", ImageView.class);
    target.live_detail_comment_list = Utils.findRequiredViewAsType(source, R.id.live_detail_comment_list, "field 'live_detail_comment_list'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title, "field 'title_tv'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager1.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.count_tv = Utils.findRequiredViewAsType(source, R.id.count, "field 'count_tv'", TextView.class);
    target.m_title = Utils.findRequiredViewAsType(source, R.id.kantu_title, "field 'm_title'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.kantu_source, "field 'tvSource'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.kantu_author, "field 'author'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.kantu_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detail_foot_lin = null;
    target.live_detail_back = null;
    target.live_detail_comment = null;
    target.live_detail_zan = null;
    target.live_detail_collect = null;
    target.live_detail_share = null;
    target.live_detail_download = null;
    target.live_detail_comment_list = null;
    target.title_tv = null;
    target.mPager = null;
    target.scrollview = null;
    target.indicator = null;
    target.count_tv = null;
    target.m_title = null;
    target.tvSource = null;
    target.author = null;
    target.time = null;

    // Clearing target also lets the activity be released.
    this.target = null;
  }
}
