/*
 * Shows a pull-to-refresh list of topics fetched as JSON from the url given to getInstance.
 * initView sets up the list's look and the refresh gesture. loadData, which also runs on each
 * pull, requests the url, parses the reply with Gson into ZhuanTiBean and refills topicList. The
 * adapter is made once, on the first successful reply, and later replies only notify it, because
 * it holds topicList itself.
 */
package com.cn.weltero.news.fragment.channels;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.adapter.ZhuanTiAdapter;
import com.cn.weltero.news.base.LazyLoadFragment;
import com.cn.weltero.news.bean.SwiperZTListBean;
import com.cn.weltero.news.bean.list.ZhuanTiBean;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题频道
 * The 专题 channel's page: the list of topics, each opening its own news list. It is the topic
 * screen's layout with the title bar hidden, since the tab names the page.
 */
public class ZhuanTiFragment extends LazyLoadFragment {
    @BindView(R.id.zt_swipe_refresh_layout)
    SwipeRefreshLayout zt_swipe_refresh_layout;
    @BindView(R.id.zt_rv_news_list)
    WrapRecyclerView zt_rv_news_list;
    @BindView(R.id.zt_back)
    ImageView zt_back;
    @BindView(R.id.zt_title)
    TextView zt_title;
    @BindView(R.id.top_back_layout)
    RelativeLayout top_back_layout;

    private String url;
    /**
     * Where the page was made ("专题" for the channel list, "" when added from the channel dialog);
     * the page looks the same either way.
     */
    private String source = "";
    private ZhuanTiAdapter ztAdapter;
    /**
     * Shared with ztAdapter. Each loadData reply clears and refills it, and the list object is
     * never replaced.
     */
    private List<SwiperZTListBean> topicList = new ArrayList<>();
    private Gson gson = new Gson();

    /**
     * Every loadData request asks for url, so it must be set here before the page loads.
     */
    public static ZhuanTiFragment getInstance(String url, String source) {
        ZhuanTiFragment mf = new ZhuanTiFragment();
        mf.url = url;
        mf.source = source;
        return mf;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_zhuanti_list;
    }

    @Override
    public void initView() {
        top_back_layout.setVisibility(View.GONE);
        zt_rv_news_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Puts a full-width divider between rows, in the list-line color and at the divider_height
        // dimension.
        zt_rv_news_list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.news_list_item_lines)
                        .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .margin(0, 0)
                        .build());
        zt_swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        zt_swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // The spinner is stopped before parsing, so it stops even when fromJson throws on
                // a bad reply.
                zt_swipe_refresh_layout.setRefreshing(false);
                ZhuanTiBean bean = gson.fromJson(result, ZhuanTiBean.class);
                // The list is refilled in place, so the adapter built on it shows the new rows.
                topicList.clear();
                if (bean.getList_datas() != null) {
                    topicList.addAll(bean.getList_datas());
                }
                // An empty or missing list still reaches the adapter below, so rows from an
                // earlier load are cleared rather than kept.
                if (topicList.size() == 0) {
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                // ztAdapter stays null until some reply arrives, so whichever reply comes first
                // takes the creation branch, even one from a pull.
                if (ztAdapter == null) {
                    ztAdapter = new ZhuanTiAdapter(activity, topicList);
                    zt_rv_news_list.setAdapter(ztAdapter);
                } else {
                    ztAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getFailContent(String result) {
                // A failed request only stops the spinner and leaves the rows on screen as they
                // were.
                zt_swipe_refresh_layout.setRefreshing(false);
            }
        });
    }
}
