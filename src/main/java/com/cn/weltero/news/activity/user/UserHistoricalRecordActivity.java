/*
 * Shows the user's browsing history in a RecyclerView with pull-to-refresh and endless scrolling.
 * initData, loadRefresh and loadMore post the same token and session_id to one endpoint and parse
 * the reply with Gson into CollectBeans. initData and loadRefresh send no page number. loadMore
 * sends the page counter after raising it. newsDataList is the list the adapter draws from: the
 * first load and some refreshes replace it with the response list, and loadMore appends to it. The
 * scroll listener triggers loadMore, and the swipe layout triggers loadRefresh.
 */
package com.cn.weltero.news.activity.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class UserHistoricalRecordActivity extends BaseActivity {
    @BindView(R.id.historical_recyclerView)
    RecyclerView historical_recyclerView;
    @BindView(R.id.historical_swipeRefreshLayout)
    SwipeRefreshLayout historical_swipeRefreshLayout;

    private UserCollectListAdapter mAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * The adapter is built with this exact list object, so in-place changes followed by
     * notifyDataSetChanged appear on screen.
     */
    private List<CollectNewsBean> newsDataList = new ArrayList<>();

    /**
     * Only loadMore sends this value; loadRefresh resets it to 1 so the next scroll asks for page
     * 2.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_mine_historical);
        // Must run before initView, which uses the two bound view fields.
        ButterKnife.bind(this);
        //initial the view
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);

        historical_recyclerView.setLayoutManager(linearLayoutManager);

        //设置分割线
        historical_recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.news_list_item_lines).size(getResources().getDimensionPixelSize(R.dimen.divider_height)).margin(0, 0).build());

        // The listener's own page argument is ignored; loadMore counts with the activity's page
        // field instead.
        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                loadMore();
            }
        };
        historical_recyclerView.addOnScrollListener(scrollListener);
        //刷新
        historical_swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        historical_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRefresh();
            }
        });
    }

    //下拉刷新
    private void loadRefresh() {
        page = 1;
        RequestParams params = new RequestParams();
        String token = (String) SharePreferences.getToken(this, "");

        params.addBodyParameter("token", token);

        String sessionid = (String) SharePreferences.get(activity, "sessionid", "");//登陆后获取的session_id
        params.addBodyParameter("session_id", sessionid);

        XutilsRequestUtil.requestParamsData(params, "https://service.example/tybuc/news/getNewsBrowse.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {

                // Called on each successful refresh, before the list is rebuilt, with the scroll
                // listener and the names of two of its fields.
                Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "previousTotalItemCount", scrollListener);
                Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "startingPageIndex", scrollListener);

                Gson gson = new Gson();
                CollectBeans historicalBean = gson.fromJson(result, CollectBeans.class);
                // The spinner is stopped on both the success and failure paths.
                historical_swipeRefreshLayout.setRefreshing(false);
                // If items are already shown, the list is cleared and refilled in place, keeping
                // the adapter; an empty or null reply then leaves the screen empty. If nothing is
                // shown yet, a non-empty reply becomes the list and gets a new adapter.
                if (newsDataList != null && newsDataList.size() > 0) {
                    newsDataList.clear();
                    if (historicalBean.getData() != null) {
                        newsDataList.addAll(historicalBean.getData());
                    }

                    mAdapter.notifyDataSetChanged();
                } else if (historicalBean.getData() != null && historicalBean.getData().size() > 0) {
                    // Taking the response list as the field keeps the adapter and later loadMore
                    // appends on the same object.
                    newsDataList = historicalBean.getData();
                    mAdapter = new UserCollectListAdapter(activity, newsDataList);
                    historical_recyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void getFailContent(String result) {
                historical_swipeRefreshLayout.setRefreshing(false);
                ToastFactory.getToast(UserHistoricalRecordActivity.this, "网络异常,请稍候重试").show();
            }
        });
    }

    //加载更多
    private void loadMore() {
        // The page is raised before the request and never rolled back, so after page 2 returns
        // nothing the next scroll asks for page 3.
        page++;
        RequestParams params = new RequestParams();
        String token = (String) SharePreferences.getToken(this, "");
        params.addBodyParameter("token", token);
        params.addBodyParameter("page", "" + page);

        String sessionid = (String) SharePreferences.get(activity, "sessionid", "");//登陆后获取的session_id
        params.addBodyParameter("session_id", sessionid);

        XutilsRequestUtil.requestParamsData(params, "https://service.example/tybuc/news/getNewsBrowse.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {

                Gson gson = new Gson();
                CollectBeans historicalBean = gson.fromJson(result, CollectBeans.class);
                List<CollectNewsBean> upList = historicalBean.getData();

                // Appends only when the page has items; otherwise a no-more-data toast is shown.
                if (upList != null && upList.size() > 0) {

                    newsDataList.addAll(upList);

                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastFactory.getToast(activity, "没有数据了").show();
                }
            }

            @Override
            public void getFailContent(String result) {

                // A failed request shows the same message as an empty page.
                ToastFactory.getToast(UserHistoricalRecordActivity.this, "没有数据了").show();
            }
        });
    }

    //请求最新数据
    private void initData() {

        RequestParams params = new RequestParams();

        String token = (String) SharePreferences.getToken(this, "");

        params.addBodyParameter("token", token);

        String sessionid = (String) SharePreferences.get(activity, "sessionid", "");//登陆后获取的session_id
        params.addBodyParameter("session_id", sessionid);

        XutilsRequestUtil.requestParamsData(params, "https://service.example/tybuc/news/getNewsBrowse.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {

                Gson gson = new Gson();
                CollectBeans historicalBean = gson.fromJson(result, CollectBeans.class);

                // Replaces the list with the response data, which may be null; the check below
                // handles both null and empty.
                newsDataList = historicalBean.getData();

                if (newsDataList != null && newsDataList.size() != 0) {

                    mAdapter = new UserCollectListAdapter(activity, newsDataList);
                    // The adapter is created only here or in loadRefresh, and only when the reply
                    // has items.
                    historical_recyclerView.setAdapter(mAdapter);
                } else {
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }

            // A failed initial load shows nothing and leaves the list without an adapter.
            @Override
            public void getFailContent(String result) {

            }
        });
    }

    /**
     * @return void
     * @param v
     * @Description : (click back)
     */
    public void backClick(View v) {
        // Calls the superclass back handling directly.
        super.onBackPressed();
    }

}
