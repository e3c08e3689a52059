/*
 * Shows the user's collected news in a list with pull-to-refresh and load-more on scroll. After
 * the views are bound, the first load fills the list. A swipe reloads it from page 1, and reaching
 * the end of the list requests the next page. Each of the three requests posts the stored token,
 * session id and a fixed source label to the same endpoint, and parses the JSON reply into
 * CollectBeans with one shared Gson. They share newsDataList and mAdapter: the adapter is built
 * around that list, so later loads change the list in place and then notify the adapter.
 */
package com.cn.weltero.news.activity.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.adapter.UserCollectListAdapter;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.CollectNewsBean;
import com.cn.weltero.news.bean.list.CollectBeans;
import com.cn.weltero.news.listener.EndlessRecyclerViewScrollListener;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.ToastFactory;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class UserMineCollectActivity extends BaseActivity {
    @BindView(R.id.user_collect_swipeRefreshLayout)
    SwipeRefreshLayout user_collect_swipeRefreshLayout;
    @BindView(R.id.user_collect_recyclerView)
    WrapRecyclerView user_collect_recyclerView;
    @BindView(R.id.main_title_back)
    ImageView main_title_back;

    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;

    private UserCollectListAdapter mAdapter;
    /**
     * The list the adapter shows. initData, and the empty-list branch of loadRefresh, replace the
     * reference and then build a new adapter around it. The other paths clear or append in place
     * so that the existing adapter sees the change.
     */
    private List<CollectNewsBean> newsDataList = new ArrayList<CollectNewsBean>();
    /**
     * Page number of the last requested page. loadRefresh resets it to 1 and loadMore raises it
     * before sending. For example, two scroll-triggered loads send 2 and then 3.
     */
    private int page = 1;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_mine_collect);
        // Must run before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        main_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayoutManager = new LinearLayoutManager(activity);
        user_collect_recyclerView.setLayoutManager(linearLayoutManager);
        user_collect_recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(activity)
                        .colorResId(R.color.news_list_item_lines)
                        .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .margin(0, 0).build());
        // The page and item count passed in are ignored; paging relies on the activity's own page
        // field.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                loadMore();
            }
        };
        //融合刷新加载更多
        user_collect_recyclerView.addOnScrollListener(
                endlessRecyclerViewScrollListener);
        user_collect_swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        user_collect_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRefresh();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        RequestParams params = new RequestParams();
        String token = (String) SharePreferences.getToken(this, "");
        params.addBodyParameter("token", token);
        params.addBodyParameter("source", "体育报app");
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        XutilsRequestUtil.requestParamsData(params, "https://u.app-host.example/tybuc/news/getNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getFailContent(String result) {

            }

            @Override
            public void getResponseContent(String result) throws Exception {
                CollectBeans collectBean = gson.fromJson(result, CollectBeans.class);
                // The list is taken from the reply itself, so the adapter created below displays
                // exactly the parsed items.
                newsDataList = collectBean.getData();
                if (newsDataList != null && newsDataList.size() > 0) {
                    mAdapter = new UserCollectListAdapter(activity, newsDataList);
                    user_collect_recyclerView.setAdapter(mAdapter);
                } else {
                    // With no items, no adapter is set, and later loads create or reuse one only
                    // through their own checks.
                    Toast.makeText(UserMineCollectActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 重新加载数据
     */
    private void loadRefresh() {
        // A refresh always starts over from the first page, so a following loadMore asks for page
        // 2.
        page = 1;
        RequestParams params = new RequestParams();
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        params.addBodyParameter("source", "体育报app");
        params.addBodyParameter("token", (String) SharePreferences.getToken(this, ""));
        XutilsRequestUtil.requestParamsData(params, "https://u.app-host.example/tybuc/news/getNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getFailContent(String result) {
                user_collect_swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void getResponseContent(String result) throws Exception {
                // The spinner is stopped on both success and failure, or the swipe indicator would
                // keep spinning.
                user_collect_swipeRefreshLayout.setRefreshing(false);
                Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "previousTotalItemCount", endlessRecyclerViewScrollListener);
                Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "startingPageIndex", endlessRecyclerViewScrollListener);
                CollectBeans collectBean = gson.fromJson(result, CollectBeans.class);
                // If items are already shown, the adapter exists and holds this same list, so the
                // list is refilled in place. For example, 3 shown items and a reply of 5 leave 5
                // items, followed by a full redraw. A null data field leaves the list empty.
                if (newsDataList != null && newsDataList.size() > 0) {
                    newsDataList.clear();
                    if (collectBean.getData() != null) {
                        newsDataList.addAll(collectBean.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (collectBean.getData() != null && collectBean.getData().size() > 0) {
                    newsDataList = collectBean.getData();
                    mAdapter = new UserCollectListAdapter(activity, newsDataList);
                    user_collect_recyclerView.setAdapter(mAdapter);
                }
            }
        });
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        // The page is raised before the request is sent, so the first scroll-triggered load asks
        // for page 2.
        page++;
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", (String) SharePreferences.getToken(this, ""));
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        params.addBodyParameter("source", "体育报app");
        // Only this request sends a page number; the first load and the refresh send none.
        params.addBodyParameter("page", page + "");
        XutilsRequestUtil.requestParamsData(params, "https://u.app-host.example/tybuc/news/getNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getFailContent(String result) {
                ToastFactory.getToast(UserMineCollectActivity.this, "没有数据了").show();

            }

            @Override
            public void getResponseContent(String result) throws Exception {
                CollectBeans collectBean = gson.fromJson(result, CollectBeans.class);
                List<CollectNewsBean> upList = collectBean.getData();
                if (upList != null && upList.size() > 0) {
                    // New items are appended to the list the adapter already holds, then the whole
                    // list is redrawn.
                    newsDataList.addAll(upList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastFactory.getToast(UserMineCollectActivity.this, "没有数据了").show();
                }
            }
        });
    }
}
