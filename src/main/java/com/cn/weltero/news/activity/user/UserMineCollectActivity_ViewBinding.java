/*
 * Binds UserMineCollectActivity's three annotated view fields by looking up each id in the given
 * root view and casting it to the field's type. unbind nulls those fields and the stored target.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.cn.weltero.news.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;

public class UserMineCollectActivity_ViewBinding<T extends UserMineCollectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserMineCollectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup passes a field description along with the id and expected type, for use when the
    // view is missing or has another type.
    target.user_collect_swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.user_collect_swipeRefreshLayout, "field 'user_collect_swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.user_collect_recyclerView = Utils.findRequiredViewAsType(source, R.id.user_collect_recyclerView, "field 'user_collect_recyclerView'", WrapRecyclerView.class);
    target.main_title_back = Utils.findRequiredViewAsType(source, R.id.main_title_back, "field 'main_title_back'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_collect_swipeRefreshLayout = null;
    target.user_collect_recyclerView = null;
    target.main_title_back = null;

    // Dropping the target marks this binding as cleared and releases the reference to the
    // activity.
    this.target = null;
  }
}
