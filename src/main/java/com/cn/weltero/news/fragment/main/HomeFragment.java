/*
 * Shows the home screen's news channels as swipeable tabs and opens search and e-paper pages from
 * three header icons. `initData` compares the lmt time from the server with the cached one.
 * Depending on the result, it builds the channel list either from the network (`getChannelData`)
 * or from the preference cache (`getLocalChannel`). Both paths fill `mSelectedList` and a matching
 * `mFragments` list, then attach them to the pager and tab strip. The channel dialog edits both
 * lists through the `OnChannelListener` callbacks, so the two lists must stay index-aligned, and
 * the result is saved back to preferences when the dialog closes.
 */
package com.cn.weltero.news.fragment.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.SearchActivity;
import com.cn.weltero.news.adapter.ChannelPagerAdapter;
import com.cn.weltero.news.base.BaseFragment;
import com.cn.weltero.news.bean.Channel;
import com.cn.weltero.news.bean.list.Channels;
import com.cn.weltero.news.fragment.channels.NewsListFragment;
import com.cn.weltero.news.fragment.channels.ZhuanTiFragment;
import com.cn.weltero.news.listener.OnChannelListener;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.SharedPreferenceUtils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.ChannelDialogFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */

public class HomeFragment extends BaseFragment implements OnChannelListener {
    @BindView(R.id.home_sliding_tab)
    SlidingTabLayout home_sliding_tab;
    @BindView(R.id.add_channel)
    ImageView add_channel;
    @BindView(R.id.home_viewPager)
    ViewPager home_viewPager;
    @BindView(R.id.iv_search_range)
    ImageView iv_search_range;
    @BindView(R.id.iv_search_icon)
    ImageView iv_search_icon;
    @BindView(R.id.iv_epaper_icon)
    ImageView iv_epaper_icon;
    /**
     * Pager pages, one per entry of `mSelectedList` at the same index; the move and remove
     * callbacks change both lists together to keep that pairing.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Tab index to reselect after the channel dialog closes; it falls back to the tab that was
     * current when the dialog opened.
     */
    private int nowTab;
    Gson gson = new Gson();
    List<Channel> mSelectedList = new ArrayList<>();
    List<Channel> mUnSelectedList = new ArrayList<>();
    private final static String TAG = "CHANNEL";
    /**
     * Name of the channel current when the dialog opened, used to find its new index after
     * reordering.
     */
    private String nowChannel;
    private String homeUrl = "http://cms.portal.example/pub/testxtywapp/sy/documents.json";
    ChannelPagerAdapter channelPagerAdapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // The search-range icon opens the search screen, while the other two icons open fixed
        // pages in `HtmlDetailActivity` through its "url" extra.
        iv_search_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });
        iv_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HtmlDetailActivity.class);
                intent.putExtra("url", "http://www.epaper.example/tybtk");
                startActivity(intent);
            }
        });
        iv_epaper_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HtmlDetailActivity.class);
                intent.putExtra("url", "http://www.epaper.example/tyb/h5");
                startActivity(intent);
            }
        });
        /**
         * =====================首页频道相关=============================
         */
        home_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            // Any change in the swipe state, including the start of a drag, stops every playing
            // video, so a clip on one page does not keep playing after the user leaves it.
            @Override
            public void onPageScrollStateChanged(int state) {
                JCVideoPlayer.releaseAllVideos();
            }
        });
    }

    @Override
    public void initData() {
        // An empty cached value means no lmt time has been stored yet, which sends the first
        // launch straight to the network.
        final String lmt_time = SharePreferences.getLmtTime(activity, "").toString();
        //请求接口
        if (TextUtils.isEmpty(lmt_time)) {
            XutilsRequestUtil.requestParamsData("http://cms.portal.example/pub/xtywapp/lmt.txt",
                    new CallBackResponseContent() {
                        @Override
                        public void getResponseContent(String result) throws Exception {
                            SharePreferences.setLmtTime(activity, result);
                        }

                        @Override
                        public void getFailContent(String result) {

                        }
                    });
            // This runs right after the lmt request is sent, not inside its callback, so channels
            // load from the network whether or not the lmt request succeeds.
            getChannelData();
        } else {
            //请求接口判断lmt时间是否大于上次请求接口的时间
            XutilsRequestUtil.requestParamsData("http://cms.portal.example/pub/xtywapp/lmt.txt",
                    new CallBackResponseContent() {
                        @Override
                        public void getResponseContent(String result) throws Exception {
                            // Both values are parsed as longs and compared; only a strictly newer
                            // server value refreshes from the network, and an equal or older one,
                            // or a failed request, uses the local cache.
                            if (Long.parseLong(result) > Long.parseLong(lmt_time)) {
                                SharePreferences.setLmtTime(activity, result);
                                getChannelData();

                            } else {
                                getLocalChannel();
                            }
                        }

                        @Override
                        public void getFailContent(String result) {
                            getLocalChannel();
                        }
                    });


        }

    }

    private void getChannelData() {
        XutilsRequestUtil.requestParamsData("http://cms.portal.example/pub/xtywapp/channels.json", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // Items are appended to `mSelectedList` without clearing it first, so the list is
                // expected to be empty when this runs.
                Channels bean = gson.fromJson(result, Channels.class);

                mSelectedList.addAll(bean.getData());
                mFragments = new ArrayList<>();
                if (mSelectedList.size() > 0) {
                    Log.i("======", "==========" + mSelectedList.get(0).url);
                    // The first channel always becomes a `NewsListFragment` tagged "home",
                    // whatever its name; every later channel named "专题" gets a `ZhuanTiFragment`,
                    // and the rest get untagged `NewsListFragment`s.
                    mFragments.add(NewsListFragment.getInstance(mSelectedList.get(0).url, "home"));
                    if (mSelectedList.size() > 1) {
                        for (int i = 1; i < mSelectedList.size(); i++) {
                            Log.e("获取频道222", mSelectedList.get(i).cname);
                            if ("专题".equals(mSelectedList.get(i).cname)) {
                                Log.e("获取频道", mSelectedList.get(i).cname);
                                mFragments.add(ZhuanTiFragment.getInstance(mSelectedList.get(i).url, "专题"));
                            } else {
                                mFragments.add(NewsListFragment.getInstance(mSelectedList.get(i).url, ""));
                            }

                        }
                    }
                    channelPagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), mFragments, mSelectedList);
                    home_viewPager.setAdapter(channelPagerAdapter);
                    // Keeps three pages on each side of the current one alive, so nearby channels
                    // are not rebuilt on every swipe.
                    home_viewPager.setOffscreenPageLimit(3);
                    home_sliding_tab.setViewPager(home_viewPager);
                    // The selected channels are cached as JSON, which `getLocalChannel` reads back
                    // on a later launch.
                    String selectedStr = gson.toJson(mSelectedList);
                    SharedPreferenceUtils.setTitleSelect(context, selectedStr);
                }
            }

            @Override
            public void getFailContent(String result) {

            }
        });
    }

    private void getLocalChannel() {
        //获取本地频道缓存
        String selectTable = (String) SharedPreferenceUtils.getTitleSelect(activity, "");
        // The unselected list is restored only when a selected list is also cached, since an empty
        // selection goes back to the network instead.
        String uSelectTable = (String) SharedPreferenceUtils.getTitleUnSelect(activity, "");
        if (!TextUtils.isEmpty(selectTable)) {
            List<Channel> selectDataCache = gson.fromJson(selectTable, new TypeToken<List<Channel>>() {
            }.getType());
            mSelectedList.addAll(selectDataCache);

            if (!TextUtils.isEmpty(uSelectTable)) {
                List<Channel> uSelectDataCache = gson.fromJson(uSelectTable, new TypeToken<List<Channel>>() {
                }.getType());
                mUnSelectedList.addAll(uSelectDataCache);
            }
            //创建一个Fragment集合
            mFragments = new ArrayList<>();
            if (mSelectedList.size() > 0) {
                // Pages are built by the same rules as `getChannelData`, so cached and fetched
                // channel lists produce the same pager.
                mFragments.add(NewsListFragment.getInstance(mSelectedList.get(0).url,"home"));
                if (mSelectedList.size() > 1) {
                    for (int i = 1; i < mSelectedList.size(); i++) {

                        if ("专题".equals(mSelectedList.get(i).cname)) {
                            Log.e("获取频道", mSelectedList.get(i).cname);
                            mFragments.add(ZhuanTiFragment.getInstance(mSelectedList.get(i).url,"专题"));
                        } else {
                            mFragments.add(NewsListFragment.getInstance(mSelectedList.get(i).url, ""));
                        }
                    }
                }
                channelPagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), mFragments, mSelectedList);
                home_viewPager.setAdapter(channelPagerAdapter);
                home_viewPager.setOffscreenPageLimit(3);
                home_sliding_tab.setViewPager(home_viewPager);
            }
        } else {
            //要判断本地缓存是否有，如果没有要去请求网络
            getChannelData();
        }

    }

    @OnClick(R.id.add_channel)
    public void onViewClicked() {
        // Does nothing until channels are loaded. The name is kept because the dialog may move
        // the channel to another index.
        if (mSelectedList.size() == 0)
            return;
        // Saved as the fallback tab in case the channel name is no longer found when the dialog
        // closes.
        nowTab = home_sliding_tab.getCurrentTab();
        nowChannel = mSelectedList.get(home_sliding_tab.getCurrentTab()).cname;
        ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedList, mUnSelectedList);
        dialogFragment.setOnChannelListener(this);
        dialogFragment.show(getChildFragmentManager(), TAG);
        // The listener is attached after `show`; on dismiss the saved name is looked up again, and
        // if several channels share it, the last match wins.
        dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                for (int i = 0; i < mSelectedList.size(); i++) {
                    if (nowChannel.equals(mSelectedList.get(i).cname)) {
                        nowTab = i;
                    }
                }
                // The adapter is refreshed and the tab strip re-bound so that tab titles follow
                // the reordered lists.
                channelPagerAdapter.notifyDataSetChanged();
                home_viewPager.setOffscreenPageLimit(3);
                home_sliding_tab.setCurrentTab(nowTab);
                home_sliding_tab.setViewPager(home_viewPager);
                // Both lists are saved as JSON so that the edited order and selection survive a
                // restart through `getLocalChannel`.
                SharedPreferenceUtils.setTitleSelect(context, gson.toJson(mSelectedList));
                SharedPreferenceUtils.setTitleUnSelect(context, gson.toJson(mUnSelectedList));
            }
        });

    }

    @Override
    public void onItemMove(int startPos, int endPos) {
        // Applying the same move to both lists keeps each fragment at the index of its channel.
        listMove(mSelectedList, startPos, endPos);
        listMove(mFragments, startPos, endPos);
    }

    @Override
    public void onMoveToMyChannel(int startPos, int endPos) {
        // The channel and its new fragment are inserted at endPos in both lists.
        Channel channel = mUnSelectedList.remove(startPos);

        mSelectedList.add(endPos, channel);
        // Unlike at startup, a "专题" channel added here gets an empty tag.
        mFragments.add(endPos, "专题".equals(channel.cname) ?
                ZhuanTiFragment.getInstance(channel.url,"") :
                NewsListFragment.getInstance(channel.url,""));
        channelPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMoveToOtherChannel(int startPos, int endPos) {
        // Removing the fragment at the same startPos keeps mFragments aligned with mSelectedList.
        mUnSelectedList.add(endPos, mSelectedList.remove(startPos));
        mFragments.remove(startPos);
        channelPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Moves one element by removing it and re-inserting it at `endPos`, which is read against the
     * shortened list. For example, with [A,B,C,D], moving 0 to 2 removes A to give [B,C,D], then
     * inserts it to give [B,C,A,D].
     */
    private void listMove(List datas, int startPos, int endPos) {
        Object o = datas.get(startPos);
        datas.remove(startPos);
        datas.add(endPos, o);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("执行", "hidden===" + hidden);
    }
}
