/*
 * Connects a ZhuanTiFragment to its layout in two steps. The constructor looks up five views by ID
 * in the given root view, casts each to its expected widget type and writes it into the fragment's
 * matching field. unbind sets those same five fields back to null and drops the target, so the
 * lookup list and the clear list must stay in step or a field would outlive unbinding.
 */
package com.cn.weltero.news.fragment.channels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;

public class ZhuanTiFragment_ViewBinding<T extends ZhuanTiFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ZhuanTiFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.zt_swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.zt_swipe_refresh_layout, "field 'zt_swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.zt_rv_news_list = Utils.findRequiredViewAsType(source, R.id.zt_rv_news_list, "field 'zt_rv_news_list'", WrapRecyclerView.class);
    target.zt_back = Utils.findRequiredViewAsType(source, R.id.zt_back, "field 'zt_back'", ImageView.class);
    target.zt_title = Utils.findRequiredViewAsType(source, R.id.zt_title, "field 'zt_title'", TextView.class);
    target.top_back_layout = Utils.findRequiredViewAsType(source, R.id.top_back_layout, "field 'top_back_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: after the first call target is null, so the second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zt_swipe_refresh_layout = null;
    target.zt_rv_news_list = null;
    target.zt_back = null;
    target.zt_title = null;
    target.top_back_layout = null;

    this.target = null;
  }
}
