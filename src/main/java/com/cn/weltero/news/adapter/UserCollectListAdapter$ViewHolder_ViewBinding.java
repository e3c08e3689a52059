/*
 * Fills the collection list row holder's view fields from an inflated row, and clears them on
 * unbind. The constructor resolves all five ids at once, so a layout without one of them fails at
 * row creation. unbind nulls the same fields, and it throws if called again after the target is
 * cleared.
 */
package com.cn.weltero.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;

public class UserCollectListAdapter$ViewHolder_ViewBinding<T extends UserCollectListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UserCollectListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks the id and the expected view class, and throws with the quoted field name
    // if either is wrong.
    target.ll_collect_item = Utils.findRequiredViewAsType(source, R.id.ll_collect_item, "field 'll_collect_item'", LinearLayout.class);
    target.collect_left_title = Utils.findRequiredViewAsType(source, R.id.collect_left_title, "field 'collect_left_title'", TextView.class);
    target.collect_left_time = Utils.findRequiredViewAsType(source, R.id.collect_left_time, "field 'collect_left_time'", TextView.class);
    target.collect_left_source = Utils.findRequiredViewAsType(source, R.id.collect_left_source, "field 'collect_left_source'", TextView.class);
    target.collect_left_image = Utils.findRequiredViewAsType(source, R.id.collect_left_image, "field 'collect_left_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_collect_item = null;
    target.collect_left_title = null;
    target.collect_left_time = null;
    target.collect_left_source = null;
    target.collect_left_image = null;

    this.target = null;
  }
}
