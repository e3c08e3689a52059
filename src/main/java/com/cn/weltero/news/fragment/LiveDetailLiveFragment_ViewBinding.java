/*
 * Connects LiveDetailLiveFragment's mRecyclerView to the inflated layout in the constructor and
 * releases it in unbind. A second unbind on the same instance throws.
 */
package com.cn.weltero.news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;

/**
 * Binds the fragment's list from source, and unbind() sets it back to null.
 */
public class LiveDetailLiveFragment_ViewBinding<T extends LiveDetailLiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveDetailLiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if live_recycle_view is absent from source or is not a RecyclerView. The fragment's
    // initView sets a manager and adapter on this field, so it must be bound before then.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
