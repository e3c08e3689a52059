/*
 * Shows the user's saved news as a paged list with pull-to-refresh, plus three header icons that
 * open search or a web page. initView wires the list, its scroll listener and the refresh gesture.
 * initData fetches the first batch and chooses between the list and an empty-state image, while
 * loadRefresh and loadMore post the same form to the same endpoint and either replace or extend
 * newsDataList. Every request sends the stored token and session id plus a fixed source tag, and
 * the three share page, mAdapter and newsDataList as state.
 */
package com.cn.weltero.news.fragment.main;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.SearchActivity;
import com.cn.weltero.news.adapter.UserCollectListAdapter;
import com.cn.weltero.news.base.BaseFragment;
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

public class CollectFragment extends BaseFragment {
    @BindView(R.id.collect_swipeRefreshLayout)
    SwipeRefreshLayout collect_swipeRefreshLayout;
    @BindView(R.id.collect_recyclerView)
    WrapRecyclerView collect_recyclerView;
    @BindView(R.id.iv_search_range)
    ImageView iv_search_range;
    @BindView(R.id.iv_search_icon)
    ImageView iv_search_icon;
    @BindView(R.id.iv_epaper_icon)
    ImageView iv_epaper_icon;
    /**
     * Shown in place of the list when a fetch returns no items; each branch that makes one of the
     * two visible hides the other.
     */
    @BindView(R.id.not_data_image)
    ImageView not_data_image;

    /**
     * Created on the first non-empty response, so it stays null for as long as every fetch has
     * come back empty.
     */
    private UserCollectListAdapter mAdapter;
    /**
     * initData replaces this reference, while loadRefresh and loadMore change it in place, keeping
     * the same list object the adapter was constructed with.
     */
    private List<CollectNewsBean> newsDataList = new ArrayList<>();
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * The fragment's own page counter, sent only by loadMore; loadRefresh resets it to 1 and
     * loadMore increments it before sending, so the first load-more asks for page 2.
     */
    private int page = 1;
    private Gson gson = new Gson();

    @Override
    public int initLayout() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        collect_recyclerView.setLayoutManager(linearLayoutManager);
        collect_recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.news_list_item_lines)
                        .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .margin(0, 0)
                        .build());

        // The page number the listener passes in is ignored; paging follows the page field
        // instead.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                CollectFragment.this.loadMore();
            }
        };
        collect_recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);

        collect_swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        collect_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRefresh();
            }
        });
        // 点击iv_search_range按钮跳转到搜索的Activity
        iv_search_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });
        // Both web icons open HtmlDetailActivity and differ only in the fixed address put under
        // the url extra.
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
    }

    @Override
    public void initData() {
        // The first load sends no page parameter, and the parsed list becomes newsDataList
        // directly.
        RequestParams params = new RequestParams();
        String token = (String) SharePreferences.getToken(activity, "");
        params.addBodyParameter("token", token);
        params.addBodyParameter("source", "体育报app");     //来源标识符
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        XutilsRequestUtil.requestParamsData(params, "https://u.userapi.example/tybuc/news/getNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String response) throws Exception {
                CollectBeans historicalBean = gson.fromJson(response, CollectBeans.class);
                // Falls back to an empty list when data is absent, so the size check below and the
                // later clear and addAll calls never see null.
                newsDataList = historicalBean.getData() != null ? historicalBean.getData() : new ArrayList<CollectNewsBean>();
                if (newsDataList == null || newsDataList.size() == 0) {
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                    not_data_image.setVisibility(View.VISIBLE);
                    collect_recyclerView.setVisibility(View.GONE);
                } else {
                    not_data_image.setVisibility(View.GONE);
                    collect_recyclerView.setVisibility(View.VISIBLE);
                    // The adapter is built over the list fetched here; an empty first response
                    // leaves mAdapter null for loadRefresh to create.
                    mAdapter = new UserCollectListAdapter(activity, newsDataList);
                    collect_recyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void getFailContent(String response) {

            }
        });
    }

    /**
     * Pull-to-refresh resets page to 1 and refetches without a page parameter, then rebuilds
     * newsDataList from the response.
     */
    private void loadRefresh() {
        page = 1;
        RequestParams params = new RequestParams();
        //post的请求参数
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        params.addBodyParameter("source", "体育报app");     //来源标识符
        String token = (String) SharePreferences.getToken(activity, "");
        params.addBodyParameter("token", token);
        XutilsRequestUtil.requestParamsData(params, "https://u.userapi.example/tybuc/news/getNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String response) throws Exception {
                // Passes the scroll listener and the names of its previousTotalItemCount and
                // startingPageIndex fields to Utils.reflectFlied. This happens only on a
                // successful refresh, before newsDataList is cleared.
                Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "previousTotalItemCount", endlessRecyclerViewScrollListener);
                Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "startingPageIndex", endlessRecyclerViewScrollListener);
                // Cleared and refilled in place rather than reassigned, so the adapter keeps the
                // same list object and only needs notifyDataSetChanged.
                newsDataList.clear();
                CollectBeans historicalBean = gson.fromJson(response, CollectBeans.class);
                // The spinner stops as soon as the body is parsed, whether or not it carries
                // items.
                collect_swipeRefreshLayout.setRefreshing(false);
                if (historicalBean.getData() != null)
                    newsDataList.addAll(historicalBean.getData());
                if (newsDataList == null || newsDataList.size() <= 0) {
                    not_data_image.setVisibility(View.VISIBLE);
                    collect_recyclerView.setVisibility(View.GONE);
                } else {
                    not_data_image.setVisibility(View.GONE);
                    collect_recyclerView.setVisibility(View.VISIBLE);
                    // mAdapter is still null when every earlier response was empty, so the adapter
                    // is created on the first data instead of being notified.
                    if (null != mAdapter) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter = new UserCollectListAdapter(activity, newsDataList);
                        collect_recyclerView.setAdapter(mAdapter);
                    }
                }
            }

            @Override
            public void getFailContent(String response) {
                // A failure also stops the spinner and then shows a network-error toast; the
                // current list is left as it was.
                collect_swipeRefreshLayout.setRefreshing(false);
                ToastFactory.getToast(activity, "网络异常,请稍候重试").show();
            }
        });
    }

    /**
     * Triggered by the scroll listener near the end of the list. It increments page first, so with
     * page at 1 the request asks for page 2, and then it appends whatever comes back.
     */
    private void loadMore() {
        page++;
        RequestParams params = new RequestParams();
        //post的请求参数
        String token = (String) SharePreferences.getToken(activity, "");
        params.addBodyParameter("token", token);
        String sessionId = (String) SharePreferences.get(activity, "sessionid", "");
        params.addBodyParameter("session_id", sessionId);
        params.addBodyParameter("source", "体育报app");
        // Only this request carries page, sent as a decimal string.
        params.addBodyParameter("page", "" + page);
        XutilsRequestUtil.requestParamsData(params, "https://u.userapi.example/tybuc/news/getNewsCollect.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String response) throws Exception {
                CollectBeans historicalBean = gson.fromJson(response, CollectBeans.class);
                List<CollectNewsBean> upList = historicalBean.getData();
                // A null or empty batch marks the end: nothing is appended and a no-more-data
                // toast appears.
                if (upList != null && upList.size() > 0) {
                    newsDataList.addAll(upList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastFactory.getToast(activity, "没有数据了").show();
                }
            }

            @Override
            public void getFailContent(String response) {
                // A failed request shows the same no-more-data toast as an empty batch.
                ToastFactory.getToast(activity, "没有数据了").show();
            }
        });
    }
}
