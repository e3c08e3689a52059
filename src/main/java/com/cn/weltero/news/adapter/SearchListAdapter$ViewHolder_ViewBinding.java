/*
 * Fills the search list row holder's view fields from an inflated row, and clears them again
 * later. The constructor looks up every id at once, so a layout that lacks one of them fails when
 * the row is created rather than on first use. unbind then nulls the same fields and drops the
 * target, and calling it a second time throws. ButterKnife.bind in the holder's constructor
 * reaches this class through its name.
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

public class SearchListAdapter$ViewHolder_ViewBinding<T extends SearchListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup checks both the id and the view class, and throws an exception quoting the field
    // name when either one does not match.
    target.search_item = Utils.findRequiredViewAsType(source, R.id.search_item, "field 'search_item'", LinearLayout.class);
    target.search_title = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'search_title'", TextView.class);
    target.search_source = Utils.findRequiredViewAsType(source, R.id.search_source, "field 'search_source'", TextView.class);
    target.search_time = Utils.findRequiredViewAsType(source, R.id.search_time, "field 'search_time'", TextView.class);
    target.search_collect = Utils.findRequiredViewAsType(source, R.id.search_collect, "field 'search_collect'", ImageView.class);
    target.search_praise = Utils.findRequiredViewAsType(source, R.id.search_praise, "field 'search_praise'", ImageView.class);
    target.search_share = Utils.findRequiredViewAsType(source, R.id.search_share, "field 'search_share'", ImageView.class);
    target.search_img = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'search_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call is refused instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_item = null;
    target.search_title = null;
    target.search_source = null;
    target.search_time = null;
    target.search_collect = null;
    target.search_praise = null;
    target.search_share = null;
    target.search_img = null;

    this.target = null;
  }
}
