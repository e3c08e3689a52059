/*
 * Binds `HomeFragment`'s header icons, tab strip and pager to views from its layout, and routes
 * clicks on the add-channel icon to `onViewClicked`. `unbind` clears every bound field and the
 * click listener, and it may be called only once.
 */
package com.cn.weltero.news.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View addChannelView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.home_sliding_tab = Utils.findRequiredViewAsType(source, R.id.home_sliding_tab, "field 'home_sliding_tab'", SlidingTabLayout.class);
    View view;
    // The add-channel view is looked up once and used both for its field and for the click
    // handler, and it is kept so `unbind` can detach that handler.
    view = Utils.findRequiredView(source, R.id.add_channel, "field 'add_channel' and method 'onViewClicked'");
    target.add_channel = Utils.castView(view, R.id.add_channel, "field 'add_channel'", ImageView.class);
    addChannelView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so rapid
    // taps do not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.home_viewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'home_viewPager'", ViewPager.class);
    target.iv_search_range = Utils.findRequiredViewAsType(source, R.id.iv_search_range, "field 'iv_search_range'", ImageView.class);
    target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'iv_search_icon'", ImageView.class);
    target.iv_epaper_icon = Utils.findRequiredViewAsType(source, R.id.iv_epaper_icon, "field 'iv_epaper_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` call finds `target` already null and throws instead of acting on cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_sliding_tab = null;
    target.add_channel = null;
    target.home_viewPager = null;
    target.iv_search_range = null;
    target.iv_search_icon = null;
    target.iv_epaper_icon = null;

    // Removing the listener stops the view from holding a reference to the fragment after
    // unbinding.
    addChannelView.setOnClickListener(null);
    addChannelView = null;

    this.target = null;
  }
}
