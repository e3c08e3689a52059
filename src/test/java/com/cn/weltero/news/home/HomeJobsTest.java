/*
 * Exercises the home and video tabs end to end, each test launching MainActivity against the
 * backend started by TestSupport and polling with waitFor until asynchronous loads land. The tests
 * cover several paths: channel tabs built over pager pages and cached in preferences, the channel
 * dialog reordering pages while keeping existing fragments and the selection, list paging, refresh
 * and taps, the home header and ad placement, topic screens, video playback released on stop, and
 * title-bar shortcuts. Started activities are not launched; each tap is checked by reading the
 * next recorded Intent. The static helpers at the end are shared with HomeRulesTest.
 */
package com.cn.weltero.news.home;

import static com.cn.weltero.news.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.MainActivity;
import com.cn.weltero.news.activity.SearchActivity;
import com.cn.weltero.news.activity.ZhuanTiListActivity;
import com.cn.weltero.news.activity.ZhuanTiNewsListActivity;
import com.cn.weltero.news.adapter.ChannelAdapter;
import com.cn.weltero.news.fragment.channels.NewsListFragment;
import com.cn.weltero.news.fragment.channels.ZhuanTiFragment;
import com.cn.weltero.news.fragment.main.HomeFragment;
import com.cn.weltero.news.fragment.main.VideoFragment;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.SharedPreferenceUtils;
import com.cn.weltero.news.view.ChannelDialogFragment;
import com.flyco.tablayout.SlidingTabLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The jobs of the home and video tabs, each from MainActivity as the app starts it, against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The channel titles the backend serves, in its order; compared with pager titles here and in
     * HomeRulesTest.
     */
    static final List<String> SERVER_TABS = Arrays.asList("推荐", "要闻", "赛事", "专题");

    @Test
    public void channelsBecomeTabsOverPagesAndAreCached() {
        // launch starts the backend before building the activity, so each test gets the same
        // server answers.
        MainActivity main = launch().get();
        ViewPager pager = tabsReady(main, 4);
        // The pager adapter's titles, the tab strip's text views and the page types must agree:
        // strip child 3 and page 3 are both the topic channel.
        assertEquals(SERVER_TABS, titles(pager));
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_sliding_tab)).getChildAt(0);
        assertEquals("专题", ((TextView) tabStrip.getChildAt(3)).getText().toString());
        assertTrue(page(pager, 0) instanceof NewsListFragment);
        assertTrue(page(pager, 1) instanceof NewsListFragment);
        assertTrue(page(pager, 3) instanceof ZhuanTiFragment);
        // The first channel is the home list: it loads by itself as the visible page.
        rows(page(pager, 0), R.id.rv_news_list, 24);
        // Waits for the stored lmt to equal the value the backend reports (also named SERVER_LMT
        // in HomeRulesTest) before reading the cached selection, which must then hold the fetched
        // channels as JSON.
        waitFor("the lmt cache", () -> "1718000000000".equals(SharePreferences.getLmtTime(main, "")));
        String cached = (String) SharedPreferenceUtils.getTitleSelect(main, "");
        assertTrue(cached, cached.contains("\"要闻\"") && cached.contains("\"专题\""));
    }

    @Test
    public void channelDialogReordersMovesAndKeepsTheSelectedChannel() {
        MainActivity main = launch().get();
        ViewPager pager = tabsReady(main, 4);
        // Page fragments are captured before any edit, so assertSame afterwards proves those pages
        // were moved rather than rebuilt.
        Fragment saiShi = page(pager, 2);
        Fragment zhuanTi = page(pager, 3);
        ((SlidingTabLayout) main.findViewById(R.id.home_sliding_tab)).setCurrentTab(2);
        main.findViewById(R.id.add_channel).performClick();
        HomeFragment home = fragment(main, HomeFragment.class);
        waitFor("the channel dialog", () -> home.getChildFragmentManager().findFragmentByTag("CHANNEL") != null);
        ChannelDialogFragment dialog = (ChannelDialogFragment) home.getChildFragmentManager().findFragmentByTag("CHANNEL");
        RecyclerView grid = dialog.getView().findViewById(R.id.rv_channel);
        // rows: 0 "my" title, 1 推荐, 2 要闻, 3 赛事, 4 专题, 5 "other" title
        tapRow(grid, 2);                                  // 要闻 out to the other channels
        ((ChannelAdapter) grid.getAdapter()).onItemMove(3, 2); // drag 专题 before 赛事
        tapRow(grid, 5);                                  // 要闻 back, at the end of mine
        dialog.getView().findViewById(R.id.tv_channel_close).performClick();
        // Closing the dialog posts work to the main looper; idling runs it before the pager is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        // Trace: 推荐 要闻 赛事 专题, then 要闻 removed gives 推荐 赛事 专题, the move gives 推荐 专题 赛事, and 要闻
        // returns at row 5 (its place in the other list) to the end, giving 推荐 专题 赛事 要闻.
        assertEquals(Arrays.asList("推荐", "专题", "赛事", "要闻"), titles(pager));
        assertEquals(2, pager.getCurrentItem());
        assertSame(zhuanTi, page(pager, 1));
        assertSame(saiShi, page(pager, 2));
        // 要闻 left and came back, so its page is only checked for type, not identity.
        assertTrue(page(pager, 3) instanceof NewsListFragment);
        String saved = (String) SharedPreferenceUtils.getTitleSelect(main, "");
        assertTrue(saved, saved.indexOf("专题") < saved.indexOf("赛事") && saved.indexOf("赛事") < saved.indexOf("要闻"));
        // With 要闻 restored, the saved unselected list is an empty JSON array rather than missing.
        assertEquals("[]", SharedPreferenceUtils.getTitleUnSelect(main, ""));
    }

    @Test
    public void channelListShowsRowsLoadsMoreRefreshesAndOpensAnItem() throws Exception {
        MainActivity main = launch().get();
        ViewPager pager = tabsReady(main, 4);
        pager.setCurrentItem(1); // 要闻: a carousel header and 22 items, 20 a page
        // 21 rows are the carousel header plus the first page of 20 items.
        RecyclerView list = rows(page(pager, 1), R.id.rv_news_list, 21);
        list.scrollToPosition(20);
        // Scrolling near the end asks for the next page; 23 rows are the header plus all 22 items.
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 23);
        list.scrollToPosition(22);
        // At the last row another load is asked for and only reports the "没有更多了" toast.
        TestSupport.waitForToast("没有更多了");
        SwipeRefreshLayout swipe = page(pager, 1).getView().findViewById(R.id.swipe_refresh_layout);
        TestSupport.pull(swipe); // back to the first page, header and all
        list.scrollBy(0, -2000); // a scroll while the refresh is pending
        // The refresh replaces the list with the first page again, so the count drops back to 21
        // rather than growing.
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 21);
        // Advancing the main looper clock 1300 ms runs any delayed work before the refreshing
        // state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(swipe.isRefreshing());

        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is the first item under the header; its ll_item click must start a screen with an
        // http url extra.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertTrue(opened.getStringExtra("url").startsWith("http://"));
    }

    @Test
    public void homeChannelShowsItsHeaderAndAdsEveryInterval() {
        MainActivity main = launch().get();
        ViewPager pager = tabsReady(main, 4);
        // 20 news and the 3 ads of the feed, one after every 5 news, under the header
        RecyclerView list = rows(page(pager, 0), R.id.rv_news_list, 24);
        View header = page(pager, 0).getView().findViewById(R.id.head_view_layout);
        ViewPager carousel = header.findViewById(R.id.view_pager);
        int first = carousel.getCurrentItem();
        // Advancing the clock 6100 ms must turn the carousel exactly one page from where it
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
        assertEquals(first + 1, carousel.getCurrentItem());
        assertEquals(2, ((ViewGroup) header.findViewById(R.id.top_news_list)).getChildCount());
        assertEquals(View.VISIBLE, header.findViewById(R.id.tonglan_layout).getVisibility());
        assertEquals(5, ((ViewGroup) header.findViewById(R.id.five_top_news_list)).getChildCount());
        assertEquals(3, ((ViewGroup) header.findViewById(R.id.zt_news_list)).getChildCount());
        // Rows are bound through bind rather than read from the screen, since most of the 24 rows
        // have no laid-out holder.
        for (int position = 1; position < 24; position++) {
            boolean ad = position == 6 || position == 12 || position == 18;
            assertEquals("row " + position, ad, bind(list, position).findViewById(R.id.ll_AD).getVisibility() == View.VISIBLE);
        }
        ((ViewGroup) header.findViewById(R.id.zt_news_list)).getChildAt(1).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(ZhuanTiListActivity.class.getName(), topic.getComponent().getClassName());
        // The second entry of the home topic strip opens the topic list screen with that topic's
        // title.
        assertEquals("全民健身在身边", topic.getStringExtra("title"));
    }

    @Test
    public void topicTabAndTopicScreensListTopicsAndTheirNews() {
        MainActivity main = launch().get();
        ViewPager pager = tabsReady(main, 4);
        pager.setCurrentItem(3);
        Fragment topics = page(pager, 3);
        RecyclerView list = rows(topics, R.id.zt_rv_news_list, 3);
        // The topic channel page hides the back bar that the standalone topic screens show.
        assertEquals(View.GONE, topics.getView().findViewById(R.id.top_back_layout).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals("奥运备战进行时", topic.getStringExtra("title"));

        // Robolectric records started activities instead of launching them, so the recorded Intent
        // is used to build the topic screen directly.
        ZhuanTiListActivity news = Robolectric.buildActivity(ZhuanTiListActivity.class, topic).setup().get();
        assertEquals("奥运备战进行时", ((TextView) news.findViewById(R.id.zt_title)).getText().toString());
        waitFor("the topic's news", () -> count(news, 5));
        news.findViewById(R.id.zt_back).performClick();
        assertTrue(news.isFinishing());

        // "更多" of the home strip opens the list of topics
        rows(page(pager, 0), R.id.rv_news_list, 24);
        page(pager, 0).getView().findViewById(R.id.zt_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        ZhuanTiNewsListActivity all = Robolectric.buildActivity(ZhuanTiNewsListActivity.class, more).setup().get();
        assertEquals("专题", ((TextView) all.findViewById(R.id.zt_title)).getText().toString());
        waitFor("the topics", () -> count(all, 3));
    }

    @Test
    public void videoTabListsVideosWithPlayersRefreshesAndReleasesOnStop() throws Exception {
        ActivityController<MainActivity> controller = launch();
        // Running a full stop and restart cycle before the video tab exists checks that the stop
        // handling copes with no video fragment yet.
        controller.pause().stop().restart().start().resume(); // a stop before the tab was opened
        MainActivity main = controller.get();
        main.findViewById(R.id.radio_main_foot_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoFragment videos = fragment(main, VideoFragment.class);
        // Six rows, each showing the item_video block with a player whose url comes from the
        // backend's video host.
        RecyclerView list = rows(videos, R.id.video_recyclerView, 6);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_video).getVisibility());
        JCVideoPlayerStandard player = row.findViewById(R.id.videoPlayer);
        assertTrue(player.url, player.url.startsWith("http://video.standin.example/video/"));

        SwipeRefreshLayout swipe = videos.getView().findViewById(R.id.video_swipeRefreshLayout);
        TestSupport.pull(swipe);
        waitFor("the refresh", () -> !swipe.isRefreshing());
        // The refresh must replace the rows, not append them, so the count stays 6.
        assertEquals(6, list.getAdapter().getItemCount());
        // Robolectric's MediaPlayer shadow needs media info for a data source before it can
        // prepare; this provider gives every source a 10000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // The holder is looked up again because the refresh may have rebound row 0 to a new
        // player.
        JCVideoPlayerStandard playing = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoPlayer);
        playing.prepareVideo();
        waitFor("the video to play", () -> playing.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        controller.pause().stop();
        // Stopping the activity while a video plays must return the player to its normal state.
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, playing.currentState);
    }

    @Test
    public void titleBarIconsOpenSearchAndTheTwoPages() {
        MainActivity main = launch().get();
        tabsReady(main, 4);
        main.findViewById(R.id.radio_main_foot_video).performClick();
        main.findViewById(R.id.radio_main_foot_collect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each top-level fragment that has the title-bar search icon is checked; others, and
        // fragments without a view, are skipped.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.getView() == null || tab.getView().findViewById(R.id.iv_search_range) == null) {
                continue;
            }
            tab.getView().findViewById(R.id.iv_search_range).performClick();
            // Each click consumes exactly one recorded Intent, so the three checks must run in the
            // order of the clicks.
            assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            tab.getView().findViewById(R.id.iv_search_icon).performClick();
            assertPage(main, "http://www.epaper.example/tybtk");
            tab.getView().findViewById(R.id.iv_epaper_icon).performClick();
            assertPage(main, "http://www.epaper.example/tyb/h5");
        }
    }

    // ---- helpers ----

    static ActivityController<MainActivity> launch() {
        TestSupport.startBackend();
        // setup drives the activity through create, start, post-create and resume, so views exist
        // on return.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        // Returns the first fragment of the class in the activity's top-level manager; an
        // AssertionError naming the class fails the test when none is there.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static ViewPager tabsReady(MainActivity main, int count) {
        ViewPager pager = main.findViewById(R.id.home_viewPager);
        // Waits until the pager has an adapter holding exactly count pages, which is how tests
        // tell cached from fetched channels.
        waitFor(count + " tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        return pager;
    }

    static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    static Fragment page(ViewPager pager, int position) {
        // The tests' assertSame checks rely on this adapter's getItem returning the fragment it
        // holds for the position, not a fresh one.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The fragment's list once it holds the given number of rows (headers included). */
    static RecyclerView rows(Fragment fragment, int listId, int count) {
        // The view is awaited first because a page may not have created its view yet, and
        // findViewById would otherwise fail on null.
        waitFor("the fragment's view", () -> fragment.getView() != null);
        RecyclerView list = fragment.getView().findViewById(listId);
        // Waits for the exact count, so a list that stops short or overshoots times out in
        // waitFor.
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    static boolean count(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.zt_rv_news_list);
        // Used as a waitFor condition: false while the adapter is unset, then true only at the
        // exact count.
        return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
    }

    /** The row at this position, bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds a fresh holder for the row's view type and binds it, so rows that are off screen
        // can be inspected; raw adapter types explain the unchecked warning.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }


    static void tapRow(RecyclerView grid, int position) {
        // The holder may appear only after layout runs, so it is awaited before the click, and the
        // looper is idled afterwards for the adapter's posted changes.
        waitFor("row " + position, () -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertPage(Activity activity, String url) {
        // Consumes the next recorded Intent and expects it to open the HTML detail screen with
        // exactly this url.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }
}
