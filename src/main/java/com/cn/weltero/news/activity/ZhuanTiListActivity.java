/*
 * Shows one topic's news in a pull-to-refresh list fetched from a url handed in by the caller.
 * onCreate binds the views, sets the header, wires the back arrow and the refresh gesture, then
 * loads once. Every later pull runs the same loadData. Each reply replaces the contents of
 * newsDataList. The adapter is built on the first reply and only notified after that, so adapter
 * and activity share one list object for the activity's whole life.
 */
package com.cn.weltero.news.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.adapter.NewsListAdapter;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.NewsBean;
import com.cn.weltero.news.bean.list.NewsBeans;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情
 * One topic's news, drawn like a channel's list. Extras: url; title, which some callers leave out.
 */
public class ZhuanTiListActivity extends BaseActivity {
    @BindView(R.id.zt_swipe_refresh_layout)
    SwipeRefreshLayout zt_swipe_refresh_layout;
    @BindView(R.id.zt_rv_news_list)
    WrapRecyclerView zt_rv_news_list;
    @BindView(R.id.zt_back)
    ImageView zt_back;
    @BindView(R.id.zt_title)
    TextView zt_title;

    private String url;
    private NewsListAdapter newsAdapter;
    /**
     * Shared with the adapter once it exists; it has to be cleared and refilled in place, never
     * reassigned, or the adapter would keep the old list.
     */
    private List<NewsBean> newsDataList = new ArrayList<>();
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti_list);
        // Must run before any use of the @BindView fields below, which are null until then.
        ButterKnife.bind(this);
        // Read once and reused on every pull to refresh; getStringExtra gives null when the extra
        // is absent.
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // Both a missing and an empty title fall back to the generic topic string.
        zt_title.setText(TextUtils.isEmpty(title) ? getString(R.string.home_zhuanti) : title);
        zt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zt_rv_news_list.setLayoutManager(new LinearLayoutManager(activity));
        zt_rv_news_list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(activity)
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
        // The first load runs without the spinner shown; the callbacks still call
        // setRefreshing(false), which then has no visible effect.
        loadData();
    }

    private void loadData() {
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // Stopped before parsing, so the spinner ends even if fromJson throws on a bad
                // body.
                zt_swipe_refresh_layout.setRefreshing(false);
                NewsBeans beans = gson.fromJson(result, NewsBeans.class);
                // The list is refilled in place, so the adapter built on it shows the new rows.
                newsDataList.clear();
                // A reply whose list is null leaves the rows empty, which leads to the no-data
                // toast just below.
                if (beans.getList_datas() != null) {
                    newsDataList.addAll(beans.getList_datas());
                }
                if (newsDataList.size() == 0) {
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                // The first successful reply creates the adapter; later ones, such as a pull to
                // refresh, only notify it, since it already holds newsDataList.
                if (newsAdapter == null) {
                    newsAdapter = new NewsListAdapter(activity, newsDataList);
                    zt_rv_news_list.setAdapter(newsAdapter);
                } else {
                    newsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getFailContent(String result) {
                // On failure the rows from the last successful load stay on screen unchanged.
                zt_swipe_refresh_layout.setRefreshing(false);
            }
        });
    }
}
