package com.cn.weltero.news.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.adapter.LiveDetailLiveRecyclerViewAdapter;
import com.cn.weltero.news.base.BaseFragment;
import com.cn.weltero.news.bean.LiveDetailLiveBean;

import java.util.ArrayList;

/**
 * The live tab of the live event page: the event's posts in the server's order, from the "arry"
 * argument that LiveDetailActivity hands over.
 */
public class LiveDetailLiveFragment extends BaseFragment {

    @BindView(R.id.live_recycle_view)
    RecyclerView mRecyclerView;

    private ArrayList<LiveDetailLiveBean> beans;

    @Override
    public int initLayout() {
        return R.layout.fragment_live_detail_live;
    }

    @Override
    public void initView() {
        beans = getArguments().getParcelableArrayList("arry");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(new LiveDetailLiveRecyclerViewAdapter(activity, beans));
    }

    @Override
    public void initData() {
    }
}
