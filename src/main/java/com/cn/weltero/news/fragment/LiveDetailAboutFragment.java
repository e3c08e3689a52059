/*
 * Shows a live page's related articles. When BaseFragment creates the view, initView takes the
 * list from the arguments and hands it to a vertically laid out list adapter. initData has nothing
 * to load.
 */
package com.cn.weltero.news.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.adapter.LiveDetail_About_RecyclerViewAdapter;
import com.cn.weltero.news.base.BaseFragment;
import com.cn.weltero.news.bean.DetailNewList;

import java.util.ArrayList;

/**
 * The related tab of the live event page: the related news from the "arry" argument that
 * LiveDetailActivity hands over.
 */
public class LiveDetailAboutFragment extends BaseFragment {

    @BindView(R.id.about_recycle_view)
    RecyclerView mRecyclerView;

    private ArrayList<DetailNewList> beans;

    @Override
    public int initLayout() {
        return R.layout.fragment_live_detail_about;
    }

    @Override
    public void initView() {
        // Needs arguments set before the view is made, or getArguments returns null here. A
        // missing "arry" key gives a null list to the adapter.
        beans = getArguments().getParcelableArrayList("arry");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(new LiveDetail_About_RecyclerViewAdapter(activity, beans));
    }

    @Override
    public void initData() {
    }
}
