/*
 * Wires UserFragment's annotated views from the inflated layout and sends the clicks of seven rows
 * to the single onViewClicked method. The constructor finds each view and stores it in the
 * fragment's field. For clickable rows it also keeps the view here and gives it a debouncing
 * listener. unbind nulls the fragment's fields, removes those listeners and drops the kept views,
 * after which the binding is spent.
 */
package com.cn.weltero.news.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;

/**
 * Binds UserFragment's annotated views from the inflated layout and routes the clicks of the head
 * and of every row to onViewClicked.
 */
public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  protected T target;

  /**
   * unbind nulls the fragment's fields before it removes the listeners, so it keeps references of
   * its own to the seven clickable views in these fields.
   */
  private View iconHeadRelateView;

  private View myLishijiluView;

  private View mycollectionView;

  private View yijianView;

  private View rlSettingView;

  private View userFragmentVersionView;

  private View guanyuView;

  @UiThread
  public UserFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.authorHead = Utils.findRequiredViewAsType(source, R.id.author_head, "field 'authorHead'", ImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    // Clickable rows are found with findRequiredView and then cast in a second step, because the
    // same view is needed both for the field and for its listener. Both steps throw if the id is
    // missing or the type differs.
    view = Utils.findRequiredView(source, R.id.icon_head_relate, "field 'icon_head_relate' and method 'onViewClicked'");
    target.icon_head_relate = Utils.castView(view, R.id.icon_head_relate, "field 'icon_head_relate'", RelativeLayout.class);
    iconHeadRelateView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
    // re-enable step, so a quick double tap reaches onViewClicked once. The clicked view is passed
    // on so the method can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iconUser, like authorHead, authorName, tvLogin and tvVersionNum, is bound without a click
    // listener.
    target.iconUser = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'iconUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.my_lishijilu, "field 'myLishijilu' and method 'onViewClicked'");
    target.myLishijilu = Utils.castView(view, R.id.my_lishijilu, "field 'myLishijilu'", RelativeLayout.class);
    myLishijiluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycollection, "field 'mycollection' and method 'onViewClicked'");
    target.mycollection = Utils.castView(view, R.id.mycollection, "field 'mycollection'", RelativeLayout.class);
    mycollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yijian, "field 'yijian' and method 'onViewClicked'");
    target.yijian = Utils.castView(view, R.id.yijian, "field 'yijian'", RelativeLayout.class);
    yijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_fragment_version, "field 'user_fragment_version' and method 'onViewClicked'");
    target.user_fragment_version = Utils.castView(view, R.id.user_fragment_version, "field 'user_fragment_version'", RelativeLayout.class);
    userFragmentVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'tvVersionNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guanyu, "field 'guanyu' and method 'onViewClicked'");
    target.guanyu = Utils.castView(view, R.id.guanyu, "field 'guanyu'", RelativeLayout.class);
    guanyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the end of the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authorHead = null;
    target.authorName = null;
    target.tvLogin = null;
    target.icon_head_relate = null;
    target.iconUser = null;
    target.myLishijilu = null;
    target.mycollection = null;
    target.yijian = null;
    target.rlSetting = null;
    target.user_fragment_version = null;
    target.tvVersionNum = null;
    target.guanyu = null;

    // Removing the listeners drops the views' references to the fragment, which the listeners hold
    // through target.
    iconHeadRelateView.setOnClickListener(null);
    iconHeadRelateView = null;
    myLishijiluView.setOnClickListener(null);
    myLishijiluView = null;
    mycollectionView.setOnClickListener(null);
    mycollectionView = null;
    yijianView.setOnClickListener(null);
    yijianView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    userFragmentVersionView.setOnClickListener(null);
    userFragmentVersionView = null;
    guanyuView.setOnClickListener(null);
    guanyuView = null;

    this.target = null;
  }
}
