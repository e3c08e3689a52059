/*
 * Runs the setup that every screen fragment shares each time its view is created. It inflates the
 * layout the subclass names, binds its annotated views, then calls initView and initData in that
 * order.
 */
package com.cn.weltero.news.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates {@link #initLayout()}, binds the views, then runs {@link #initView()} and
 * {@link #initData()}. Subclasses that bind again unbind themselves.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected Context context;
    protected Unbinder unbinder;

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here rather than at construction, so both stay null until the first view is made.
        activity = getActivity();
        context = activity;
        View view = inflater.inflate(initLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }
}
