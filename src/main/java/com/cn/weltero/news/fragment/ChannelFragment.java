/*
 * Fragment that uses the fragment_channel layout and is created for one category through
 * getInstance.
 */
package com.cn.weltero.news.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.base.BaseFragment;

public class ChannelFragment extends BaseFragment {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView rvNewsList;
    private String category_id;

    public ChannelFragment() {
    }

    /**
     * The category is kept only in this field and not in the fragment's arguments, so only
     * instances built here carry it.
     */
    public static ChannelFragment getInstance(String category) {
        ChannelFragment mf = new ChannelFragment();
        mf.category_id = category;
        return mf;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_channel;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
