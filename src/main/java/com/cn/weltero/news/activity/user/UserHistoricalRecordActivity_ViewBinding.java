/*
 * Binds the two views annotated with @BindView in UserHistoricalRecordActivity. The constructor
 * finds each one by id in source and assigns it to the activity's field. unbind clears both fields
 * and the stored target, so it can run only once per binding.
 */
package com.cn.weltero.news.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;

public class UserHistoricalRecordActivity_ViewBinding<T extends UserHistoricalRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserHistoricalRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the given field description in the error message.
    target.historical_recyclerView = Utils.findRequiredViewAsType(source, R.id.historical_recyclerView, "field 'historical_recyclerView'", RecyclerView.class);
    target.historical_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.historical_swipeRefreshLayout, "field 'historical_swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historical_recyclerView = null;
    target.historical_swipeRefreshLayout = null;

    this.target = null;
  }
}
