/*
 * Connects PingLunActivity's ten annotated view fields to views in a layout. The constructor finds
 * each view by id in source, checks its type and assigns it directly to the target's field, which
 * is why those fields are not private. unbind sets each of the ten fields to null and then drops
 * the target reference. A second call to unbind throws IllegalStateException.
 */
package com.cn.weltero.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PingLunActivity_ViewBinding<T extends PingLunActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; the unbind guard tests it.
   */
  protected T target;

  @UiThread
  public PingLunActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws, with an error naming the field, if the id is not found in source or the view is not
    // of the expected type. Each of the ten lookups behaves this way.
    target.swiperefreshlayout_comment = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_comment, "field 'swiperefreshlayout_comment'", SwipeRefreshLayout.class);
    target.recycle_view_comment = Utils.findRequiredViewAsType(source, R.id.recycle_view_comment, "field 'recycle_view_comment'", RecyclerView.class);
    target.live_detail_back = Utils.findRequiredViewAsType(source, R.id.live_detail_back, "field 'live_detail_back'", ImageView.class);
    target.live_detail_comment = Utils.findRequiredViewAsType(source, R.id.live_detail_comment, "field 'live_detail_comment'", TextView.class);
    target.live_detail_zan = Utils.findRequiredViewAsType(source, R.id.live_detail_zan, "field 'live_detail_zan'", ImageView.class);
    target.live_detail_collect = Utils.findRequiredViewAsType(source, R.id.live_detail_collect, "field 'live_detail_collect'", ImageView.class);
    target.live_detail_share = Utils.findRequiredViewAsType(source, R.id.live_detail_share, "field 'live_detail_share'", ImageView.class);
    target.live_detail_download = Utils.findRequiredViewAsType(source, R.id.live_detail_download, "field 'live_detail_download'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", JCVideoPlayerStandard.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity release its views after unbinding.
    target.swiperefreshlayout_comment = null;
    target.recycle_view_comment = null;
    target.live_detail_back = null;
    target.live_detail_comment = null;
    target.live_detail_zan = null;
    target.live_detail_collect = null;
    target.live_detail_share = null;
    target.live_detail_download = null;
    target.webView = null;
    target.videoPlayer = null;

    // Cleared after the fields, so the next unbind call fails the guard instead of running again.
    this.target = null;
  }
}
