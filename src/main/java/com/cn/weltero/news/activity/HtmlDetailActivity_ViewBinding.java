/*
 * Holds the ButterKnife binding for HtmlDetailActivity: the constructor looks up the web view,
 * back button and share button by id in the source view and stores them in the activity's fields.
 * unbind sets those fields to null and drops the target, so it may run only once.
 */
package com.cn.weltero.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;

public class HtmlDetailActivity_ViewBinding<T extends HtmlDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HtmlDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain all three ids.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.mShare, "field 'mShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mBack = null;
    target.mShare = null;

    this.target = null;
  }
}
