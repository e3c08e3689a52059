/*
 * Shows a news channel as a pull-to-refresh, endlessly scrolling list with an optional header,
 * fetched from url as JSON and parsed with Gson into NewsBeans. loadData stores each part of the
 * response in a field; when source is "home" it next fetches a second feed through getTLData, and
 * getListData then interleaves one of that feed's items after every m news items into newsList.
 * getMoreListData continues that pattern across later pages, using the shared counters n and temp.
 * Other sources show newsDataList directly. The header is built only when top data is present,
 * every item tap goes through jumpToDetail, and a refresh resets the counters and lists before
 * reloading.
 */
package com.cn.weltero.news.fragment.channels;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.activity.ZhuanTiListActivity;
import com.cn.weltero.news.activity.ZhuanTiNewsListActivity;
import com.cn.weltero.news.adapter.NewsListAdapter;
import com.cn.weltero.news.adapter.NewsListTopAdapter;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.base.LazyLoadFragment;
import com.cn.weltero.news.bean.NewsBean;
import com.cn.weltero.news.bean.SwiperZTListBean;
import com.cn.weltero.news.bean.list.NewsBeans;
import com.cn.weltero.news.bean.list.SwiperZhuanTiBean2;
import com.cn.weltero.news.listener.EndlessRecyclerViewScrollListener;
import com.cn.weltero.news.utils.BaseUtil;
import com.cn.weltero.news.utils.CallBackResponseContent;
import com.cn.weltero.news.utils.ScreenUtil;
import com.cn.weltero.news.utils.Utils;
import com.cn.weltero.news.utils.XutilsRequestUtil;
import com.cn.weltero.news.view.ColumnHorizontalScrollView;
import com.cn.weltero.news.view.warpView.WrapRecyclerView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;
import com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends LazyLoadFragment {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.rv_news_list)
    WrapRecyclerView rv_news_list;

    /**
     * Recreated on every load. In home mode it wraps newsList, otherwise newsDataList itself,
     * which is why loadMore only has to notify it in the second case.
     */
    private NewsListAdapter newsAdapter;
    private NewsListTopAdapter topAdapter;
    /**
     * Feed address passed to getInstance. loadMore derives the address of each further page from
     * it by replacing "documents".
     */
    private String url;
    NewsBeans newsBeans ;

    /**
     * Items of the latest response. In home mode loadMore empties it before each page, so it then
     * holds one page only; otherwise pages accumulate in it.
     */
    private List<NewsBean> newsDataList = new ArrayList<>();
    private List<NewsBean> topDataList = new ArrayList<>();
    /**
     * Home-mode display list: the news items with items from tlDataList inserted between groups of
     * m.
     */
    private List<NewsBean> newsList = new ArrayList<>();
    /**
     * Items inserted into newsList. Index n points at the next one to use.
     */
    private List<NewsBean> tlDataList = new ArrayList<>();

    /**
     * Group size: one tlDataList item follows every m news items. getTLData replaces it with the
     * feed's interval when that value parses as a number.
     */
    private int m = 9; //多少条新闻条目为一组
    /**
     * Count of tlDataList items already inserted, and so the index of the next one. It carries
     * across pages and is reset only on refresh.
     */
    private int n = 0;
    /**
     * Number of news items in the last, unfinished group, from 0 to m-1, so the next page knows
     * how many items it needs to complete that group.
     */
    private int temp = 0;

    /**
     * Only its first item is used, as the banner in the header.
     */
    private List<NewsBean> tlTopDataList = new ArrayList<>();

    /**
     * Last requested extra page. loadMore increments it before building the next_ address, so the
     * first extra page is 1.
     */
    private int page = 0;
    private Gson gson = new Gson();
    String moreUrl;

    /**
     * Inflated once in initView and reused by every HeaderViewHolder built on a load.
     */
    private View headerView;
    public HeaderViewHolder headerViewHolder;
    /**
     * "home" selects the interleaved mode with the extra feed and the full header. Any other value
     * shows the plain list with only the pager in the header.
     */
    private String source = "";

    /**
     * Read when zt_more is tapped, so a tap uses the data from the most recent load.
     */
    SwiperZhuanTiBean2 swiperZhuanTiBean;

    List<NewsBean> topicDatas;
    List<NewsBean> topNewDatas;
    List<NewsBean> topFiveDatas;
    List<SwiperZTListBean> swiperZhuanTiBeanList;

    /**
     * Sets url and source straight on the new instance. No Bundle arguments are used.
     */
    public static NewsListFragment getInstance(String url, String source) {
        NewsListFragment mf = new NewsListFragment();
        mf.url = url;
        mf.source = source;
        return mf;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_news_list_layout;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_news_list.setLayoutManager(linearLayoutManager);
        rv_news_list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.news_list_item_lines)
                        .size(getResources().getDimensionPixelSize(R.dimen.divider_height))
                        .margin(0,0)
                        .build());

        // Uses the fragment's own page counter in loadMore, not the listener's page argument.
        rv_news_list.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemCount) {
                // In home mode newsDataList holds only the last page, so a page with fewer than 20
                // items stops further loading until the next refresh.
                if (newsDataList.size() < 20) //数据太少时不进行上拉加载更多
                    return;
                loadMore();

            }
        });
        swipe_refresh_layout.setColorSchemeColors(getResources().getColor(R.color.app_theme_color));
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the paging and grouping state so getListData starts a fresh interleave
                // from the first feed item.
                page = 0;
                n = 0;
                temp = 0;
                // Must be emptied here, because getListData appends to newsList rather than
                // replacing it.
                newsList.clear();
                if (newsDataList != null)
                    newsDataList.clear();
                // topDataList, topNewDatas, topFiveDatas, topicDatas and swiperZhuanTiBeanList
                // come straight from the response or start unset, so they can be null.
                if (topDataList != null)
                    topDataList.clear();
                if (topNewDatas != null)
                    topNewDatas.clear();
                if (topFiveDatas != null)
                    topFiveDatas.clear();
                if (topicDatas != null)
                    topicDatas.clear();
                if (swiperZhuanTiBeanList != null)
                    swiperZhuanTiBeanList.clear();
                // The adapters show the emptied lists until loadData builds new ones.
                if (newsAdapter != null)
                    newsAdapter.notifyDataSetChanged();
                if (topAdapter != null)
                    topAdapter.notifyDataSetChanged();
                // loadData only starts the request. The results arrive later, in its callback.
                loadData();
                // 延时关闭下拉刷新动画
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the thread that created the Handler. The spinner stops 1200 ms
                        // after the pull, whether or not loadData has answered.
                        swipe_refresh_layout.setRefreshing(false);
                    }
                }, 1200);
            }
        });
        // Inflated once with no parent. Each load attaches it to the list through addHeaderView.
        headerView = LayoutInflater.from(context).inflate(R.layout.head_view_layout, null);
    }

    @Override
    protected void loadData() {
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // Keeps each part of the response in its own field for the header builders that
                // run later.
                newsBeans = gson.fromJson(result, NewsBeans.class);
                // A missing list becomes an empty one, so newsDataList is never null after this.
                // The other parts may stay null.
                newsDataList = newsBeans.getList_datas() != null ? newsBeans.getList_datas() : new ArrayList<NewsBean>(); //新闻列表数据
                topDataList = newsBeans.getTop_datas(); //头部ViewPager数据
                topicDatas = newsBeans.getSpecial_topic_datas(); //专题列表数据
                topFiveDatas = newsBeans.getTop_five_datas();//头部得五条数据
                topNewDatas = newsBeans.getTopnew_datas();//头部list数据
                swiperZhuanTiBean = newsBeans.getZt_swiper_datas();//轮播专题数据
                if (swiperZhuanTiBean != null)
                    swiperZhuanTiBeanList = swiperZhuanTiBean.getList_datas();//轮播专题list赋值
                moreUrl = newsBeans.getSpecial_topic_more_url(); //专题更多链接地址
                // Checks the raw response value, not newsDataList, so the empty-list fallback
                // above does not hide a missing list. When both parts are null, only the toast
                // appears and the adapter stays as it was.
                if (newsBeans.getList_datas() == null && topDataList == null) {
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    // Home mode waits for the extra feed before building the list and header.
                    // getTLData calls getListData when its request ends.
                    if ("home".equals(source)) {
                        getTLData();
                    } else {
                        // The adapter wraps newsDataList itself, so loadMore's addAll followed by
                        // notifyDataSetChanged is enough to show a new page.
                        newsAdapter = new NewsListAdapter(context, newsDataList);
                        rv_news_list.setAdapter(newsAdapter);
                        // In this branch only the pager and its indicator are set up. The top
                        // lists, topic strip and banner stay as inflated.
                        if (topDataList != null && topDataList.size() > 0) {
                            headerViewHolder = new HeaderViewHolder(headerView);
                            topAdapter = new NewsListTopAdapter(context, topDataList);
                            headerViewHolder.view_pager.setAdapter(topAdapter);
                            headerViewHolder.view_pager.setAutoScrollTime(6000);
                            headerViewHolder.view_pager.startAutoScroll();
                            headerViewHolder.indicator.setRadius(12);
                            headerViewHolder.indicator.setViewPager(headerViewHolder.view_pager);
                            rv_news_list.addHeaderView(headerView);
                        }
                    }

                }
            }

            // On failure nothing happens: the list keeps what it shows, which after a refresh is
            // the emptied data.
            @Override
            public void getFailContent(String result) {

            }
        });
    }


    /**
     * Fetches the feed whose list items are inserted into the home list and whose first top item
     * becomes the banner. It then builds the list through getListData, whether the request
     * succeeds or fails.
     */
    private void getTLData() {
        // Cleared first, so a failed request builds the list with no inserted items and no banner.
        tlDataList.clear();
        if (tlTopDataList != null)
            tlTopDataList.clear();
        XutilsRequestUtil.requestParamsData("http://www.feed-host.example/xtywapp/ad/documents.json", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                NewsBeans beans = gson.fromJson(result, NewsBeans.class);
                // A missing list becomes empty, and getListData then inserts nothing.
                tlDataList = beans.getList_datas() != null ? beans.getList_datas() : new ArrayList<NewsBean>();
                tlTopDataList = beans.getTop_datas();
                // A missing or non-numeric interval keeps the current m. Zero makes the % m in
                // getListData throw ArithmeticException.
                try {
                    m = Integer.parseInt(beans.getPostionInterval());
                } catch (NumberFormatException ignored) {
                }
                getListData();
            }

            @Override
            public void getFailContent(String result) {
                // Still builds the list. tlDataList is empty from the clear above, so no items are
                // inserted.
                getListData();
            }
        });
    }


    /**
     * ButterKnife binds its fields to headerView through the generated ViewBinding. The banner is
     * then sized to the screen width with a 16:9 height.
     */
    public class HeaderViewHolder {
        public HeaderViewHolder(View headerRootView) {
            ButterKnife.bind(this, headerRootView);
            //设置banner的高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
            params.width = ScreenUtil.getScreenWidth(getActivity());
            // The banner's parent must be a LinearLayout for the cast above to hold. The code
            // divides before it multiplies, so the height is rounded down: a width of 1080 gives
            // 1080/16 = 67, then 603 instead of 607.
            params.height = (params.width / 16) * 9;
            banner.setLayoutParams(params);
        }
        @BindView(R.id.view_pager)
        public InfiniteViewPager view_pager;
        @BindView(R.id.top_news_list)
        public LinearLayout top_news_list;
        @BindView(R.id.five_top_news_list)
        public LinearLayout five_top_news_list;
        @BindView(R.id.zt_news_list)
        public LinearLayout zt_news_list;
        @BindView(R.id.indicator)
        public CirclePageIndicator indicator;
        @BindView(R.id.head_view_layout)
        public LinearLayout head_view_layout;
        @BindView(R.id.banner_relative)
        public RelativeLayout banner;
        @BindView(R.id.mColumnHorizontalScrollView_layout)
        LinearLayout mColumnHorizontalScrollView_layout;
        @BindView(R.id.mColumnHorizontalScrollView)
        public ColumnHorizontalScrollView mColumnHorizontalScrollView;
        @BindView(R.id.zt_more)
        TextView zt_more;
        @BindView(R.id.tonglan_layout)
        LinearLayout tonglan_layout;
        @BindView(R.id.tonglan_img)
        ImageView tonglan_img;

    }

    /**
     * Rebuilds the text-only top list. removeAllViews comes first so that a second build on the
     * reused headerView does not duplicate rows.
     */
    private void getTopDataView() {
        headerViewHolder.top_news_list.removeAllViews();
        for (int i = 0; i < topNewDatas.size(); i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sy_top_news_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            // final, so the click listener captures this row's item.
            final NewsBean bean = topNewDatas.get(i);
            tv.setText(bean.getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String type = bean.getType();
                    jumpToDetail(type, bean);
                }
            });
            headerViewHolder.top_news_list.addView(view);

        }
    }


    /**
     * Reuses the list-item layout for the top-five block. It shows only the left column (title,
     * source, date and an optional image) and hides the other variants of the layout.
     */
    private void getTopFiveDataView() {
        headerViewHolder.five_top_news_list.removeAllViews();
        for (int i = 0; i < topFiveDatas.size(); i++) {
            final NewsBean bean = topFiveDatas.get(i);
            LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.adapter_news_list_layout, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_item);
            LinearLayout ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
            TextView left_title = (TextView) view.findViewById(R.id.left_title);
            ImageView left_image = (ImageView) view.findViewById(R.id.left_image);
            TextView left_source = (TextView) view.findViewById(R.id.left_source);
            TextView left_time = (TextView) view.findViewById(R.id.left_time);
            TextView left_zd = (TextView) view.findViewById(R.id.left_zd);
            LinearLayout ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
            LinearLayout ll_news_other = (LinearLayout) view.findViewById(R.id.ll_news_other);
            LinearLayout tonglan_layout = (LinearLayout) view.findViewById(R.id.tonglan_layout);
            LinearLayout zhuanti_layout = (LinearLayout) view.findViewById(R.id.zhuanti_layout);
            LinearLayout ll_zhuanti = (LinearLayout) view.findViewById(R.id.ll_zhuanti);
            LinearLayout ll_AD = (LinearLayout) view.findViewById(R.id.ll_AD);
            ImageView AD_tag = (ImageView) view.findViewById(R.id.AD_tag);
            View top_five_zt_line = view.findViewById(R.id.top_five_zt_line);

            ll_left.setVisibility(View.VISIBLE);
            top_five_zt_line.setVisibility(View.VISIBLE);
            ll_news_other.setVisibility(View.GONE);
            ll_AD.setVisibility(View.GONE);
            ll_right.setVisibility(View.GONE);
            tonglan_layout.setVisibility(View.GONE);
            left_title.setText(bean.getTitle());
            left_source.setText(bean.getSource());
            // Keeps the first 10 characters of the update time. A null or shorter value shows an
            // empty date.
            if (bean.getUpdatedate() != null && bean.getUpdatedate().length() >= 10)
                left_time.setText(bean.getUpdatedate().substring(0, 10));
            else
                left_time.setText("");

            // listtype must be non-null here. "biaoti" items show no image, and any other type
            // must carry at least one entry in limgs.
            if (bean.getListtype().equals("biaoti")) {
                left_image.setVisibility(View.GONE);

            } else {
                left_image.setVisibility(View.VISIBLE);
                String src = bean.limgs.get(0);
                Picasso.with(getActivity()).load(src).into(left_image);
            }
            left_source.setVisibility(View.VISIBLE);
            left_time.setVisibility(View.VISIBLE);
            AD_tag.setVisibility(View.GONE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String type = bean.getType();
                    jumpToDetail(type, bean);
                }
            });
            headerViewHolder.five_top_news_list.addView(view);
        }

    }

    /**
     * Fills the horizontal topic strip with one card per swiperZhuanTiBeanList entry. Each card's
     * image is 70% of the screen width at 16:9, and a tap opens ZhuanTiListActivity with the
     * entry's url and name.
     */
    private void getScrollZhuantiView() {
        int mScreenWidth = BaseUtil.getWindowsWidth(getActivity());
        headerViewHolder.mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, headerViewHolder.zt_news_list, null, null, null, headerViewHolder.head_view_layout);
        headerViewHolder.zt_news_list.removeAllViews();
        for (int i = 0; i < swiperZhuanTiBeanList.size(); i++) {
            final SwiperZTListBean bean = swiperZhuanTiBeanList.get(i);
            LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sy_zt_news_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.im_zt);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Example: a screen width of 1080 gives a width of 756, then 756/16 = 47 and a height
            // of 423.
            params1.width = (int) ((ScreenUtil.getScreenWidth(getActivity())) * (0.7));
            params1.height = (params1.width / 16) * 9;
            imageView.setLayoutParams(params1);
            // No image load is started for a null or empty picture.
            if (bean.getListPics()!=null&&!"".equals(bean.getListPics()))
                Picasso.with(getActivity()).load(bean.getListPics()).into(imageView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ZhuanTiListActivity.class);
                    Log.i("====","========"+bean.url);
                    intent.putExtra("url", bean.url);
                    intent.putExtra("title", bean.getCname());
                    getActivity().startActivity(intent);
                }
            });
            headerViewHolder.zt_news_list.addView(view);
        }
    }

    /**
     * Shows the banner only when tlTopDataList has a non-null first item that has a non-null first
     * image. Otherwise the banner is hidden.
     */
    private void getTopADView() {
        if (tlTopDataList == null || tlTopDataList.size() <= 0 || tlTopDataList.get(0) == null || tlTopDataList.get(0).getLimgs() == null || tlTopDataList.get(0).getLimgs().size() <= 0 || tlTopDataList.get(0).getLimgs().get(0) == null) {
            headerViewHolder.tonglan_layout.setVisibility(View.GONE);
        } else {
            headerViewHolder.tonglan_layout.setVisibility(View.VISIBLE);
            headerViewHolder.tonglan_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads tlTopDataList when tapped, so the tap uses the list as it stands then,
                    // not as it was when the banner was built.
                    String type = tlTopDataList.get(0).getType();
                    jumpToDetail(type, tlTopDataList.get(0));
                }
            });
            // The banner spans BaseActivity.width less 12 dp on each side, and its height is a
            // quarter of that width. If the width is 1080 and dp2px returns 36, the banner is 1008
            // by 252.
            int padding = Utils.dp2px(12, getActivity());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerViewHolder.tonglan_img.getLayoutParams();
            params.width = BaseActivity.width - padding * 2;
            params.height = (BaseActivity.width - padding * 2) / 4;
            headerViewHolder.tonglan_img.setLayoutParams(params);
            Picasso.with(getActivity()).load(tlTopDataList.get(0).getLimgs().get(0)).into(headerViewHolder.tonglan_img);
        }

    }


    /**
     * Opens the screen for the item's type. type must be non-null, because switching on a null
     * String throws NullPointerException. listtype must also be non-null for "tuwen" and "tuji".
     * An item without images sends an empty picture.
     */
    private void jumpToDetail(String type, NewsBean bean) {
        String listType = bean.getListtype();
        // hasImage guards the get(0) calls below. shipin, wangye and zhibo also treat a null first
        // entry as no image.
        boolean hasImage = bean.limgs != null && bean.limgs.size() > 0;
        switch (type) {
            case "tuwen":
                //图文
                Intent intent3 = new Intent(getActivity(), XinWenDetailActivity.class);
                intent3.putExtra("type", bean.type);
                intent3.putExtra("url", bean.url);
                // Title-only items send an empty picture even when limgs has images.
                if (listType.equals("biaoti")) {
                    intent3.putExtra("picture", "");
                } else {
                    intent3.putExtra("picture", hasImage ? bean.limgs.get(0) : "");
                }
                intent3.putExtra("listImgType", listType);
                getActivity().startActivity(intent3);
                break;
            case "shipin":
                //视频
                Intent intent4 = new Intent(getActivity(), XinWenDetailActivity.class);
                intent4.putExtra("type", bean.type);
                intent4.putExtra("url", bean.url);
                intent4.putExtra("picture", hasImage && (bean.limgs.get(0)) != null ? bean.limgs.get(0) : "");
                intent4.putExtra("listImgType", listType);
                getActivity().startActivity(intent4);
                break;
            case "tuji":
                //图集
                Intent intent5 = new Intent(getActivity(), XinWenImagePagerActivity.class);
                intent5.putExtra("type", bean.type);
                intent5.putExtra("url", bean.url);
                if (listType.equals("biaoti")) {
                    intent5.putExtra("picture", "");
                } else {
                    intent5.putExtra("picture", hasImage ? bean.limgs.get(0) : "");
                }
                intent5.putExtra("listImgType", listType);
                getActivity().startActivity(intent5);
                break;
            case "wangye":
                //网页
                Intent intent7 = new Intent(getActivity(), HtmlDetailActivity.class);
                // bean.url must be non-null. An address containing ".html" is opened as it is;
                // otherwise weburl is sent instead.
                if (bean.url.contains(".html"))
                    intent7.putExtra("url", bean.url);
                else
                    intent7.putExtra("url", bean.weburl);
                intent7.putExtra("picture", hasImage && (bean.limgs.get(0)) != null ? bean.limgs.get(0) : "");
                intent7.putExtra("title", bean.getTitle());
                getActivity().startActivity(intent7);
                break;
            case "zhibo":
                //直播
                Intent intent6 = new Intent(getActivity(), HtmlDetailActivity.class);
                if (bean.url.contains(".html"))
                    intent6.putExtra("url", bean.url);
                else
                    intent6.putExtra("url", bean.weburl);
                intent6.putExtra("picture", hasImage && (bean.limgs.get(0)) != null ? bean.limgs.get(0) : "");
                intent6.putExtra("title", bean.getTitle());
                // The only difference from wangye is this extra "zhibo" flag for
                // HtmlDetailActivity.
                intent6.putExtra("zhibo", "yes");
                getActivity().startActivity(intent6);
                break;
            case "zhuanti":
                //专题
                Intent intent8 = new Intent(getActivity(), ZhuanTiListActivity.class);
                intent8.putExtra("url", bean.url);
                intent8.putExtra("title", bean.getTitle());
                getActivity().startActivity(intent8);
                break;
            default:
                // Unknown types open the detail screen with only the url, and with an empty type,
                // picture and list type.
                Intent intent9 = new Intent(getActivity(), XinWenDetailActivity.class);
                intent9.putExtra("type", "");
                intent9.putExtra("url", bean.url);
                intent9.putExtra("picture", "");
                intent9.putExtra("listImgType", "");
                getActivity().startActivity(intent9);
                break;
        }
    }

    /**
     * Builds the home list from the first page. It appends every news item and, after each full
     * group of m, the next feed item, then builds the header when top data exists.
     */
    private void getListData() {

        int length = newsDataList.size();
        // Example: 20 items with m = 9 leave 2 items in the last group, so temp becomes 2.
        temp = length % m;

        for (int i = 0; i < length; i++) {
            newsList.add(newsDataList.get(i));

            // With m = 9 this inserts after i = 8 and i = 17, as long as feed items remain, so 20
            // news items give 22 rows. The check relies on n being 0 on entry, which the field's
            // start value and refresh provide.
            if (tlDataList.size() > n && (i + 1) == m * (n + 1)) {
                newsList.add(tlDataList.get(n));
                n++;
            }
        }

        // A new adapter over newsList. Later pages append to newsList and notify this adapter.
        newsAdapter = new NewsListAdapter(activity, newsList);
        rv_news_list.setAdapter(newsAdapter);

        // When top data is empty, no header is added at all, even if the other header parts
        // arrived.
        if (topDataList != null && topDataList.size() > 0) {
            headerViewHolder = new HeaderViewHolder(headerView);
            topAdapter = new NewsListTopAdapter(context, topDataList);
            headerViewHolder.view_pager.setAdapter(topAdapter);
            headerViewHolder.view_pager.setAutoScrollTime(6000);
            headerViewHolder.view_pager.startAutoScroll();
            headerViewHolder.indicator.setRadius(12);
            headerViewHolder.indicator.setViewPager(headerViewHolder.view_pager);
            // Shown here, and possibly hidden again by getTopADView below.
            headerViewHolder.tonglan_layout.setVisibility(View.VISIBLE);
            headerViewHolder.top_news_list.setVisibility(View.VISIBLE);
            headerViewHolder.five_top_news_list.setVisibility(View.VISIBLE);
            headerViewHolder.mColumnHorizontalScrollView_layout.setVisibility(View.VISIBLE);
            headerViewHolder.mColumnHorizontalScrollView.setVisibility(View.VISIBLE);
            headerViewHolder.zt_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ZhuanTiNewsListActivity.class);
                    intent.putExtra("url", swiperZhuanTiBean.getUrl());
                    intent.putExtra("title", swiperZhuanTiBean.getCname());
                    getActivity().startActivity(intent);
                }
            });


            // Each part is built only if the response carried it. A null part leaves its container
            // as it was.
            if (topNewDatas != null) {
                getTopDataView();
            }

            if (tlTopDataList != null) {
                getTopADView();
            }
            if (topFiveDatas != null) {
                getTopFiveDataView();
            }
            if (swiperZhuanTiBeanList != null) {
                getScrollZhuantiView();
            }

            rv_news_list.addHeaderView(headerView);
        }
    }


    /**
     * Appends the next page to newsList and continues the grouping from earlier pages. It first
     * tops up the unfinished group using temp, then groups the rest of the page by m.
     */
    private void getMoreListData() {

        int length = newsDataList.size();

        if (temp != 0) {
            // There are enough items to finish the open group. Example: with m = 9, temp = 2 and a
            // page of 20, the first 7 items complete the group and a feed item follows. The
            // remaining 13 get one more insert after their 9th item, and temp becomes 13 % 9 = 4.
            if (length >= m - temp) {

                for (int i = 0; i < m - temp; i++) {
                    newsList.add(newsDataList.get(i));
                }
                // When the feed items run out, the group ends without an insert, but the counting
                // goes on.
                if (tlDataList.size() > n) {
                    newsList.add(tlDataList.get(n));
                    n++;
                }

                int countTemp = 0;
                for (int i = m - temp; i < length; i++) {
                    newsList.add(newsDataList.get(i));
                    if (tlDataList.size() > n && (i - (m - temp) + 1) == m * (countTemp + 1)) {
                        newsList.add(tlDataList.get(n));
                        countTemp++;
                        n++;
                    }
                }
                temp = (length - (m - temp)) % m;
            } else {
                newsList.addAll(newsDataList);
                temp += length;
            }
        } else {
            // No open group, so this page is grouped as in getListData. countTemp counts the
            // groups within this page, because n already includes the inserts from earlier pages.
            int countTemp = 0;
            for (int i = 0; i < length; i++) {
                newsList.add(newsDataList.get(i));
                if (tlDataList.size() > n && (i + 1) == m * (countTemp + 1)) {
                    newsList.add(tlDataList.get(n));
                    countTemp++;
                    n++;
                }
            }

            temp = length % m;
        }

        // newsAdapter wraps newsList, so notifying it shows the appended rows.
        newsAdapter.notifyDataSetChanged();
    }

    // 上拉加载更多
    private void loadMore() {
        // Incremented before the request, so a failed or empty page is not requested again. The
        // next scroll asks for the page after it.
        page++;
        // In home mode newsDataList keeps only the new page, because getMoreListData copies from
        // it into newsList. In other modes the pages accumulate in the list the adapter shows.
        if ("home".equals(source))
            newsDataList.clear();
        // Replaces every "documents" in the address. For page 1, an address ending in
        // documents.json becomes one ending in next_1.json.
        String tempUrl = url.replaceAll("documents", "next_" + page);
        XutilsRequestUtil.requestParamsData(tempUrl, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                NewsBeans beans = gson.fromJson(result, NewsBeans.class);
                // An empty or missing list counts as the end: only the toast appears and nothing
                // is added.
                if (beans.getList_datas() != null && beans.getList_datas().size() > 0) {
                    newsDataList.addAll(beans.getList_datas());
                    if ("home".equals(source))
                        getMoreListData();
                    else
                        newsAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getFailContent(String result) {
                Log.e("error", result);
                // A failed request shows the same message as an empty page.
                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases all players of the video library, not only those inside this list.
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming only log. The list and paging state stay as they are.
        Log.e("执行", "onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("执行", "onResume");
    }
}
