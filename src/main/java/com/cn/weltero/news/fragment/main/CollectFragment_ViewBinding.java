/*
 * Connects a CollectFragment to its layout. The constructor looks up six views by ID in the given
 * root view (the refresh container, the wrapped recycler view and four images), checks each
 * against its expected widget type and assigns it to the fragment's field. unbind sets the same
 * six fields to null and releases the target.
 */
package com.cn.weltero.news.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;

public class CollectFragment_ViewBinding<T extends CollectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CollectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its ID is absent from the layout, so all
    // six fields are set once construction succeeds.
    target.collect_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collect_swipeRefreshLayout, "field 'collect_swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.collect_recyclerView = Utils.findRequiredViewAsType(source, R.id.collect_recyclerView, "field 'collect_recyclerView'", WrapRecyclerView.class);
    target.iv_search_range = Utils.findRequiredViewAsType(source, R.id.iv_search_range, "field 'iv_search_range'", ImageView.class);
    target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'iv_search_icon'", ImageView.class);
    target.iv_epaper_icon = Utils.findRequiredViewAsType(source, R.id.iv_epaper_icon, "field 'iv_epaper_icon'", ImageView.class);
    target.not_data_image = Utils.findRequiredViewAsType(source, R.id.not_data_image, "field 'not_data_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeat call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collect_swipeRefreshLayout = null;
    target.collect_recyclerView = null;
    target.iv_search_range = null;
    target.iv_search_icon = null;
    target.iv_epaper_icon = null;
    target.not_data_image = null;

    this.target = null;
  }
}
