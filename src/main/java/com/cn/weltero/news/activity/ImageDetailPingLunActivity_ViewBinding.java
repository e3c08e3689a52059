/*
 * The constructor finds two required views under the given root and writes them straight into the
 * activity's fields, keeping the activity in target. unbind() uses target as its only state: after
 * one call it is null, so a second call throws instead of clearing again.
 */
package com.cn.weltero.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;

/**
 * Binds the activity's comment list and its swipe layout from source, and unbind() sets both back
 * to null.
 */
public class ImageDetailPingLunActivity_ViewBinding<T extends ImageDetailPingLunActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageDetailPingLunActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // requested class, so layout and field types must agree.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run once for this binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;

    // Dropping the reference last marks the bindings as cleared for the check above.
    this.target = null;
  }
}
