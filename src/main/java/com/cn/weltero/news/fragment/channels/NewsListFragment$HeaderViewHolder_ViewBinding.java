/*
 * Binds the twelve view fields of NewsListFragment.HeaderViewHolder to views found by id under a
 * source view, and sets them back to null on unbind. It follows ButterKnife's Unbinder contract:
 * build it once per target with the inflated header, then call unbind no more than once.
 */
package com.cn.weltero.news.fragment.channels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;
import com.cn.weltero.news.view.ColumnHorizontalScrollView;
import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;
import com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;

/**
 * T lets a subclass of HeaderViewHolder reuse this binding. The bound fields are assigned directly
 * from this class, so they must not be private.
 */
public class NewsListFragment$HeaderViewHolder_ViewBinding<T extends NewsListFragment.HeaderViewHolder> implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and that null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public NewsListFragment$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is of another type, and the
    // quoted field name goes into that message. A failed lookup leaves the earlier fields
    // assigned.
    target.head_view_layout = Utils.findRequiredViewAsType(source, R.id.head_view_layout, "field 'head_view_layout'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_relative, "field 'banner'", RelativeLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", InfiniteViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
    target.top_news_list = Utils.findRequiredViewAsType(source, R.id.top_news_list, "field 'top_news_list'", LinearLayout.class);
    target.five_top_news_list = Utils.findRequiredViewAsType(source, R.id.five_top_news_list, "field 'five_top_news_list'", LinearLayout.class);
    target.zt_news_list = Utils.findRequiredViewAsType(source, R.id.zt_news_list, "field 'zt_news_list'", LinearLayout.class);
    target.mColumnHorizontalScrollView_layout = Utils.findRequiredViewAsType(source, R.id.mColumnHorizontalScrollView_layout, "field 'mColumnHorizontalScrollView_layout'", LinearLayout.class);
    target.mColumnHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.mColumnHorizontalScrollView, "field 'mColumnHorizontalScrollView'", ColumnHorizontalScrollView.class);
    target.zt_more = Utils.findRequiredViewAsType(source, R.id.zt_more, "field 'zt_more'", TextView.class);
    target.tonglan_layout = Utils.findRequiredViewAsType(source, R.id.tonglan_layout, "field 'tonglan_layout'", LinearLayout.class);
    target.tonglan_img = Utils.findRequiredViewAsType(source, R.id.tonglan_img, "field 'tonglan_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_view_layout = null;
    target.banner = null;
    target.view_pager = null;
    target.indicator = null;
    target.top_news_list = null;
    target.five_top_news_list = null;
    target.zt_news_list = null;
    target.mColumnHorizontalScrollView_layout = null;
    target.mColumnHorizontalScrollView = null;
    target.zt_more = null;
    target.tonglan_layout = null;
    target.tonglan_img = null;

    this.target = null;
  }
}
