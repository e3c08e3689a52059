/*
 * Holds the main activity's footer RadioGroup in its field while the binder lives: the
 * constructor, run on the UI thread, looks it up under source, and unbind() clears that field and
 * then its own target, after which another unbind() throws IllegalStateException.
 */
package com.cn.weltero.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.weltero.news.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rg_main_foot = Utils.findRequiredViewAsType(source, R.id.rg_main_foot, "field 'rg_main_foot'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rg_main_foot = null;

    this.target = null;
  }
}
