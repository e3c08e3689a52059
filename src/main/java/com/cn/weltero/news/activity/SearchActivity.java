/*
 * Searches news by the title text typed into cet_search and pages through the results 20 at a
 * time. Pressing the keyboard's search action runs getSearch, which fetches page 1 and installs a
 * new list and adapter. Scrolling toward the end triggers the EndlessRecyclerViewScrollListener,
 * which calls loadMore to append the next page to that same list. Pull-to-refresh runs
 * loadRefresh, which refills the existing list from page 1. page, newsDataList, newsAdapter and
 * scrollListener are shared by all three requests, so loadMore and loadRefresh depend on getSearch
 * having built the adapter first.
 */
package com.cn.weltero.news.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.adapter.SearchListAdapter;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.SearchBean;
import com.cn.weltero.news.bean.list.SearchNewsBeans;
import com.cn.weltero.news.listener.EndlessRecyclerViewScrollListener;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.ClearEditText;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.cet_search)
    ClearEditText cet_search;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.not_data)
    TextView notData;
    @BindView(R.id.search_recyclerView)
    WrapRecyclerView search_recyclerView;
    @BindView(R.id.search_swipeRefreshLayout)
    SwipeRefreshLayout search_swipeRefreshLayout;

    private SearchListAdapter newsAdapter;
    private List<SearchBean> newsDataList = new ArrayList<>();
    /**
     * Page number last requested; getSearch and loadRefresh set it to 1, and loadMore increments
     * it before each request, so the first loadMore asks for pageNum=2.
     */
    private int page = 1;
    private Gson gson = new Gson();
    private EndlessRecyclerViewScrollListener scrollListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a request and returns true to consume it. The soft
                // keyboard is then dismissed through hideSoftInputFromWindow. Any other editor
                // action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearch();

                    //打开或关闭软键盘
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),0); //强制隐藏键盘
                    return true;
                }
                return false;
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        search_recyclerView.setLayoutManager(linearLayoutManager);
        search_recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(activity)
                        .colorResId(R.color.news_list_item_lines)
                        .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .margin(0, 0)
                        .build());

        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // A list shorter than 20 items means the first page was not full, so no further
                // page is requested. This check also runs before any search, when the list is
                // still empty.
                if (newsDataList.size() < 20) {
                    return;
                }

                page++;
                loadMore();
            }
        };
        search_recyclerView.addOnScrollListener(scrollListener);

        search_swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        search_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRefresh();
            }
        });
    }


    private void getSearch() {
        page = 1;
        // The title text is appended to the query exactly as typed, next to fixed source and
        // pageSize=20 parameters.
        String query = "source=体育报app&pageNum=" + page + "&pageSize=20&title=" + cet_search.getText().toString();

        XutilsRequestUtil.requestParamsData("http://search.example/tybuc/readManage/searchNews.do?" + query, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                SearchNewsBeans beans = gson.fromJson(result, SearchNewsBeans.class);
                // Before new results land, the listener and the names of two of its fields,
                // previousTotalItemCount and startingPageIndex, are passed to Utils.reflectFlied.
                Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "previousTotalItemCount", scrollListener);
                Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "startingPageIndex", scrollListener);
                // newsDataList now refers to the list from the response, and the new adapter wraps
                // it; loadMore and loadRefresh later change that same list in place.
                newsDataList = beans.getData();
                // An empty result swaps the list for the not_data view. A failed request does
                // nothing, so the previous results stay on screen.
                if (newsDataList.size() > 0) {
                    notData.setVisibility(View.GONE);
                    search_recyclerView.setVisibility(View.VISIBLE);

                    newsAdapter = new SearchListAdapter(activity, newsDataList);
                    search_recyclerView.setAdapter(newsAdapter);
                } else {
                    notData.setVisibility(View.VISIBLE);
                    search_recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getFailContent(String result) {

            }
        });
    }

    /**
     * Uses the newsAdapter created by getSearch. The onLoadMore guard lets this run only after a
     * page of at least 20 items has been shown, so the adapter exists by then.
     */
    private void loadMore() {
        page++;
        String query = "source=体育报app&pageNum=" + page + "&pageSize=20&title=" + cet_search.getText().toString();

        XutilsRequestUtil.requestParamsData("http://search.example/tybuc/readManage/searchNews.do?" + query, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                SearchNewsBeans beans = gson.fromJson(result, SearchNewsBeans.class);
                // Non-empty pages are appended and the adapter is told to redraw. An empty or
                // missing page shows a toast, and so does a failure.
                if (beans.getData() != null && beans.getData().size() > 0) {
                    newsDataList.addAll(beans.getData());
                    newsAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                Log.e("error", result);
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadRefresh() {
        page = 1;
        String query = "source=体育报app&pageNum=" + page + "&pageSize=20&title=" + cet_search.getText().toString();

        XutilsRequestUtil.requestParamsData("http://search.example/tybuc/readManage/searchNews.do?" + query, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                SearchNewsBeans beans = gson.fromJson(result, SearchNewsBeans.class);
                // If no results are showing yet, the refresh only stops the spinner. Otherwise the
                // list is emptied and refilled in place, so the existing adapter keeps working.
                if (newsDataList != null && newsDataList.size() > 0) {
                    Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "previousTotalItemCount", scrollListener);
                    Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "startingPageIndex", scrollListener);
                    newsDataList.clear();
                    newsDataList.addAll(beans.getData());
                    // Refreshing is set again here and switched off 1200 ms later on a new
                    // Handler. The failure branch below uses the same delay.
                    search_swipeRefreshLayout.setRefreshing(true);
                    newsAdapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            search_swipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1200);
                } else {
                    search_swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void getFailContent(String result) {
                Log.e("error", result);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        search_swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }
}
