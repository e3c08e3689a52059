/*
 * Shows the video news list fetched from AppConstant.VIDEO_URL_MAIN, with pull-to-refresh and
 * paged loading, and opens search and two web pages from the header icons. initData makes the
 * first request and builds the adapter on newsDataList. loadRefresh resets the page counter and
 * the scroll listener and refills that same list. loadMore asks for the next page by rewriting the
 * url and appends what it gets to the list.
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
import com.cn.weltero.news.adapter.NewsListAdapter;
import com.cn.weltero.news.app.AppConstant;
import com.cn.weltero.news.base.BaseFragment;
import com.cn.weltero.news.bean.NewsBean;
import com.cn.weltero.news.bean.list.NewsBeans;
import com.cn.weltero.news.listener.EndlessRecyclerViewScrollListener;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 * The video list: rows with the inline player, pull to refresh and load more by the
 * documents -> next_N rule.
 */
public class VideoFragment extends BaseFragment {
    @BindView(R.id.video_swipeRefreshLayout)
    SwipeRefreshLayout video_swipeRefreshLayout;
    @BindView(R.id.video_recyclerView)
    WrapRecyclerView video_recyclerView;
    @BindView(R.id.iv_search_range)
    ImageView iv_search_range;
    @BindView(R.id.iv_search_icon)
    ImageView iv_search_icon;
    @BindView(R.id.iv_epaper_icon)
    ImageView iv_epaper_icon;

    /**
     * Null until initData or loadRefresh gets a reply. loadMore is reached only with 20 or more
     * rows, and only those replies first put rows in the list, each together with an adapter.
     */
    private NewsListAdapter mAdapter;
    /**
     * The adapter is built on this list object, so refresh and load-more change it in place.
     */
    private List<NewsBean> newsDataList = new ArrayList<>();
    private EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * Page number of the last load-more request. It is 0 after a refresh and is raised before each
     * request, so the first load-more asks for next_1.
     */
    private int page = 0;
    private Gson gson = new Gson();

    @Override
    public int initLayout() {
        return R.layout.fragment_video;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        video_recyclerView.setLayoutManager(linearLayoutManager);
        video_recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.news_list_item_lines)
                        .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .margin(0, 0)
                        .build());
        // The listener's own page argument is not used. The page number comes from the fragment's
        // page field, which a refresh puts back to 0.
        endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                if (newsDataList.size() < 20) //数据太少时不进行上拉加载更多
                    return;
                VideoFragment.this.loadMore();
            }
        };
        video_recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);

        video_swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        video_swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRefresh();
            }
        });
        iv_search_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        });
        // This icon opens a web page in HtmlDetailActivity, passed as the url extra, not the
        // search screen. The search screen is opened by iv_search_range above.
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
        // The first load appends to newsDataList and always makes a new adapter. An empty or
        // missing list shows a toast and leaves the list without an adapter until a pull succeeds.
        XutilsRequestUtil.requestParamsData(AppConstant.VIDEO_URL_MAIN, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                NewsBeans beans = gson.fromJson(result, NewsBeans.class);
                if (beans.getList_datas() == null || beans.getList_datas().size() == 0) {
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                newsDataList.addAll(beans.getList_datas());
                mAdapter = new NewsListAdapter(activity, newsDataList);
                video_recyclerView.setAdapter(mAdapter);
            }

            // A failed first load does nothing here and sets no adapter; a later successful
            // refresh creates one.
            @Override
            public void getFailContent(String result) {

            }
        });
    }

    private void loadRefresh() {
        // The counter goes back to 0 before the request is sent, even if the refresh then fails.
        page = 0;
        XutilsRequestUtil.requestParamsData(AppConstant.VIDEO_URL_MAIN, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                video_swipeRefreshLayout.setRefreshing(false);
                NewsBeans beans = gson.fromJson(result, NewsBeans.class);
                // The scroll listener starts counting again, as after the first load.
                Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "previousTotalItemCount", endlessRecyclerViewScrollListener);
                Utils.reflectFlied(EndlessRecyclerViewScrollListener.class, "startingPageIndex", endlessRecyclerViewScrollListener);
                // Cleared even when the reply has no list, so an empty reply empties the screen.
                newsDataList.clear();
                if (beans.getList_datas() != null) {
                    newsDataList.addAll(beans.getList_datas());
                }
                // mAdapter is null here only when initData found no rows or failed, and in that
                // case the refresh builds it.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter = new NewsListAdapter(activity, newsDataList);
                    video_recyclerView.setAdapter(mAdapter);
                }
            }

            @Override
            public void getFailContent(String result) {
                video_swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    // 上拉加载更多
    private void loadMore() {
        // Raised before the request and not rolled back on failure, so after a failed next_2 the
        // next attempt asks for next_3.
        page++;
        // For page 2, every documents in the url becomes next_2. The pattern has no regex
        // characters, so replaceAll matches it literally.
        String tempUrl = AppConstant.VIDEO_URL_MAIN.replaceAll("documents", "next_" + page);
        XutilsRequestUtil.requestParamsData(tempUrl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                NewsBeans beans = gson.fromJson(result, NewsBeans.class);
                // New rows are appended to the shared list and the adapter is told the whole set
                // changed. An empty page shows a toast and leaves page raised.
                if (beans.getList_datas() != null && beans.getList_datas().size() > 0) {
                    newsDataList.addAll(beans.getList_datas());
                    mAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                // A failed request shows the same toast as an empty page.
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stops every inline player; MainActivity calls it on each stop, also before this tab was
     * ever shown.
     */
    public void releaseVideo() {
        JCVideoPlayer.releaseAllVideos();
    }
}
