/*
 * Connects a NewsListFragment to its layout. The constructor finds the swipe-refresh container and
 * the wrapped recycler view in the given root view and stores them in the fragment's fields.
 * unbind later clears both fields and drops the held target, so each binding can be unbound once.
 */
package com.cn.weltero.news.fragment.channels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;

public class NewsListFragment_ViewBinding<T extends NewsListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.rv_news_list = Utils.findRequiredViewAsType(source, R.id.rv_news_list, "field 'rv_news_list'", WrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipe_refresh_layout = null;
    target.rv_news_list = null;

    this.target = null;
  }
}
