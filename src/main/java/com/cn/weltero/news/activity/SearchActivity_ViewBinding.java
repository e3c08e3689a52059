/*
 * Fills the search activity's five view fields from a root view and later clears them. The
 * constructor must run on the UI thread with a source view that holds every id used. Each lookup
 * fails on a missing id or a wrong class. unbind() nulls the same five fields and then its own
 * target, so it can succeed only once per binder.
 */
package com.cn.weltero.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;
import com.cn.weltero.news.view.ClearEditText;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cet_search = Utils.findRequiredViewAsType(source, R.id.cet_search, "field 'cet_search'", ClearEditText.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.notData = Utils.findRequiredViewAsType(source, R.id.not_data, "field 'notData'", TextView.class);
    // The view at this id must be a WrapRecyclerView; a plain RecyclerView there fails the type
    // check.
    target.search_recyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'search_recyclerView'", WrapRecyclerView.class);
    target.search_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_swipeRefreshLayout, "field 'search_swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise find no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cet_search = null;
    target.tv_cancel = null;
    target.notData = null;
    target.search_recyclerView = null;
    target.search_swipeRefreshLayout = null;

    this.target = null;
  }
}
