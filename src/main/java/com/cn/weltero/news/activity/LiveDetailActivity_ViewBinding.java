/*
 * Binds LiveDetailActivity's view fields for ButterKnife. The constructor finds each required view
 * by id under the given root and stores it in the matching field, and unbind clears those fields
 * again. It keeps the target until unbind, which can succeed only once.
 */
package com.cn.weltero.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;
import com.flyco.tablayout.SlidingTabLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Generic over subclasses of the activity, so the same binding fills the fields they inherit.
 */
public class LiveDetailActivity_ViewBinding<T extends LiveDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.live_detail_jc_video = Utils.findRequiredViewAsType(source, R.id.live_detail_jc_video, "field 'live_detail_jc_video'", JCVideoPlayerStandard.class);
    target.live_detail_jieshao = Utils.findRequiredViewAsType(source, R.id.live_detail_jieshao, "field 'live_detail_jieshao'", TextView.class);
    target.live_detail_sliding_tab = Utils.findRequiredViewAsType(source, R.id.live_detail_sliding_tab, "field 'live_detail_sliding_tab'", SlidingTabLayout.class);
    target.live_detail_pager = Utils.findRequiredViewAsType(source, R.id.live_detail_pager, "field 'live_detail_pager'", ViewPager.class);
    target.live_detail_back = Utils.findRequiredViewAsType(source, R.id.live_detail_back, "field 'live_detail_back'", ImageView.class);
    target.live_detail_comment = Utils.findRequiredViewAsType(source, R.id.live_detail_comment, "field 'live_detail_comment'", TextView.class);
    target.live_detail_zan = Utils.findRequiredViewAsType(source, R.id.live_detail_zan, "field 'live_detail_zan'", ImageView.class);
    target.live_detail_collect = Utils.findRequiredViewAsType(source, R.id.live_detail_collect, "field 'live_detail_collect'", ImageView.class);
    target.live_detail_share = Utils.findRequiredViewAsType(source, R.id.live_detail_share, "field 'live_detail_share'", ImageView.class);
    target.live_detail_download = Utils.findRequiredViewAsType(source, R.id.live_detail_download, "field 'live_detail_download'", ImageView.class);
  }

  /**
   * Clears every bound field and then the target, so a second call hits the null check and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.live_detail_jc_video = null;
    target.live_detail_jieshao = null;
    target.live_detail_sliding_tab = null;
    target.live_detail_pager = null;
    target.live_detail_back = null;
    target.live_detail_comment = null;
    target.live_detail_zan = null;
    target.live_detail_collect = null;
    target.live_detail_share = null;
    target.live_detail_download = null;

    this.target = null;
  }
}
