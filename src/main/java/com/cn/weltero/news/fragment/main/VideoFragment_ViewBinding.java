/*
 * Binds five views of VideoFragment's layout to the fragment's fields by id and type, and clears
 * them again. The constructor looks up each id in the source view through ButterKnife's Utils,
 * which fails with a message naming the field if the view is absent or has the wrong type. unbind
 * nulls the same fields and then the target, so the valid order is construct, then unbind once.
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

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.video_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.video_swipeRefreshLayout, "field 'video_swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.video_recyclerView = Utils.findRequiredViewAsType(source, R.id.video_recyclerView, "field 'video_recyclerView'", WrapRecyclerView.class);
    target.iv_search_range = Utils.findRequiredViewAsType(source, R.id.iv_search_range, "field 'iv_search_range'", ImageView.class);
    target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'iv_search_icon'", ImageView.class);
    target.iv_epaper_icon = Utils.findRequiredViewAsType(source, R.id.iv_epaper_icon, "field 'iv_epaper_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.video_swipeRefreshLayout = null;
    target.video_recyclerView = null;
    target.iv_search_range = null;
    target.iv_search_icon = null;
    target.iv_epaper_icon = null;

    this.target = null;
  }
}
