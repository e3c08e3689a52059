/*
 * Connects four fields of the topic list screen to its layout: the swipe-refresh container, the
 * list view, the back button and the title. The constructor finds each by id in the source view,
 * checks its type and stores it; unbind sets each field to null and drops the target, so it must
 * follow the constructor and run only once.
 */
package com.cn.weltero.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;

public class ZhuanTiListActivity_ViewBinding<T extends ZhuanTiListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZhuanTiListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.zt_swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.zt_swipe_refresh_layout, "field 'zt_swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.zt_rv_news_list = Utils.findRequiredViewAsType(source, R.id.zt_rv_news_list, "field 'zt_rv_news_list'", WrapRecyclerView.class);
    target.zt_back = Utils.findRequiredViewAsType(source, R.id.zt_back, "field 'zt_back'", ImageView.class);
    target.zt_title = Utils.findRequiredViewAsType(source, R.id.zt_title, "field 'zt_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zt_swipe_refresh_layout = null;
    target.zt_rv_news_list = null;
    target.zt_back = null;
    target.zt_title = null;

    this.target = null;
  }
}
