package com.cn.weltero.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cn.weltero.news.bean.Channel;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 首页频道的ViewPager适配器
 * Pages and titles come from the caller's own lists, which the caller changes and then notifies.
 * Each fragment keeps one id wherever it moves, so a moved page keeps its fragment and a removed
 * one is dropped from the pager.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<Channel> mChannels;
    private Map<Fragment, Long> mIds = new WeakHashMap<>();
    private long mNextId = 0;

    public ChannelPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<Channel> channels) {
        super(fm);
        mFragments = fragments;
        mChannels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).cname;
    }

    @Override
    public long getItemId(int position) {
        Fragment fragment = mFragments.get(position);
        Long id = mIds.get(fragment);
        if (id == null) {
            id = mNextId++;
            mIds.put(fragment, id);
        }
        return id;
    }

    @Override
    public int getItemPosition(Object object) {
        int position = mFragments.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }
}
