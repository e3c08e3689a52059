/*
 * Checks the rules the home tab depends on. These are: the cached channel list used only while its
 * stored lmt is as new as the server's, move callbacks keeping pager titles and page fragments
 * aligned, load-more stopping after a short page, and the row layout block chosen from type and
 * listtype when one recycled holder is rebound. Other tests build adapters directly on a plain
 * Activity and check that taps start screens by bean type and through the adapter's own context.
 * They also cover startup with no network and feeds missing their list or ad interval. Helpers
 * from HomeJobsTest launch screens and read pagers; local helpers build cached channel JSON and
 * NewsBean rows.
 */
package com.cn.weltero.news.home;

import static com.cn.weltero.news.TestSupport.waitFor;
import static com.cn.weltero.news.home.HomeJobsTest.fragment;
import static com.cn.weltero.news.home.HomeJobsTest.launch;
import static com.cn.weltero.news.home.HomeJobsTest.page;
import static com.cn.weltero.news.home.HomeJobsTest.rows;
import static com.cn.weltero.news.home.HomeJobsTest.tabsReady;
import static com.cn.weltero.news.home.HomeJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.MainActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.activity.ZhuanTiListActivity;
import com.cn.weltero.news.adapter.NewsListAdapter;
import com.cn.weltero.news.adapter.NewsListBackupsAdapter;
import com.cn.weltero.news.adapter.NewsListTopAdapter;
import com.cn.weltero.news.base.BaseActivity;
import com.cn.weltero.news.bean.Channel;
import com.cn.weltero.news.bean.NewsBean;
import com.cn.weltero.news.fragment.channels.NewsListFragment;
import com.cn.weltero.news.fragment.main.HomeFragment;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.SharedPreferenceUtils;
import com.google.gson.Gson;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the home jobs rest on: the channel cache against lmt, the move callbacks keeping tabs
 * and pages aligned, the end of load-more, and the row block chosen by type and listtype.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    /**
     * The lmt the backend reports; a stored lmt at least this value keeps the cached channels.
     */
    static final String SERVER_LMT = "1718000000000";
    /**
     * Base prefix for cached channel urls and for the content url of beans without a page suffix.
     */
    static final String CMS = "http://cms.portal.example/pub/xtywapp/";

    @Test
    public void cachedChannelsAreUsedUnlessTheServerLmtIsNewer() {
        Context app = RuntimeEnvironment.getApplication();
        // Two cached selected channels and two unselected ones; with an equal lmt only the two
        // selected become tabs.
        SharedPreferenceUtils.setTitleSelect(app, cache("推荐", "sy", "专题", "zt"));
        SharedPreferenceUtils.setTitleUnSelect(app, cache("要闻", "yw", "赛事", "ty"));
        SharePreferences.setLmtTime(app, SERVER_LMT); // as new as the server's: the cache stands
        ViewPager cached = tabsReady(launch().get(), 2);
        assertEquals(Arrays.asList("推荐", "专题"), titles(cached));

        // An older stored lmt makes the app fetch channels again: four tabs, the lmt updated to
        // SERVER_LMT, and the fetched channels written into the cache.
        SharePreferences.setLmtTime(app, "1717000000000"); // older: the channels are fetched again
        ViewPager fetched = tabsReady(launch().get(), 4);
        assertEquals(HomeJobsTest.SERVER_TABS, titles(fetched));
        assertEquals(SERVER_LMT, SharePreferences.getLmtTime(app, ""));
        assertTrue(((String) SharedPreferenceUtils.getTitleSelect(app, "")).contains("赛事"));
    }

    @Test
    public void moveCallbacksKeepTabsAndPagesAligned() {
        MainActivity main = launch().get();
        ViewPager pager = tabsReady(main, 4);
        HomeFragment home = fragment(main, HomeFragment.class);
        Fragment yaoWen = page(pager, 1);
        Fragment saiShi = page(pager, 2);
        Fragment zhuanTi = page(pager, 3);
        // Calls the dialog callbacks directly, without the dialog, to check HomeFragment keeps
        // titles and pages in step.
        home.onMoveToOtherChannel(1, 0); // 推荐 赛事 专题 | 要闻
        home.onItemMove(2, 1);           // 推荐 专题 赛事
        home.onMoveToMyChannel(0, 1);    // 推荐 要闻 专题 赛事: inserted, not appended
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("推荐", "要闻", "专题", "赛事"), titles(pager));
        assertTrue(page(pager, 1) instanceof NewsListFragment);
        // A channel moved back into my channels gets a new page fragment, while pages that only
        // moved keep theirs.
        assertNotSame(yaoWen, page(pager, 1));
        assertSame(zhuanTi, page(pager, 2));
        assertSame(saiShi, page(pager, 3));
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing index 3 must make 赛事's own fragment visible, proving the adapter serves
        // fragments by their new positions.
        assertTrue("the page shown at 3 is 赛事's", saiShi.getUserVisibleHint());
        assertSame(pager, saiShi.getView().getParent());
        // The removed 要闻 fragment's view, if it still exists, must be detached from the pager.
        assertTrue(yaoWen.getView() == null || yaoWen.getView().getParent() == null);
    }

    @Test
    public void homeLoadMoreContinuesItsGroupsAndStopsAfterAShortPage() {
        MainActivity main = launch().get();
        ViewPager pager = tabsReady(main, 4);
        RecyclerView home = rows(page(pager, 0), R.id.rv_news_list, 24);
        // Scrolling to the last row asks for the next page; 34 rows are the 24 before plus 10
        // news.
        home.scrollToPosition(23);
        // the next page: 10 news; the 3 ads of the feed are used up, so none is placed among them
        waitFor("the next page", () -> home.getAdapter().getItemCount() == 34);
        for (int position = 24; position < 34; position++) {
            // The feed's three ads were all placed in the first page, so none of the new rows
            // shows ll_AD.
            assertFalse("row " + position, shown(HomeJobsTest.bind(home, position), R.id.ll_AD));
        }
        // The toast shadow is reset so the null check below proves no toast was shown by the
        // second scroll either.
        ShadowToast.reset();
        home.scrollToPosition(33); // a page shorter than 20 was the last: nothing more is asked
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(34, home.getAdapter().getItemCount());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void rowBlockFollowsTypeAndListtypeOnARecycledRowAndTapsOpenByType() {
        TestSupport.startBackend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // BaseActivity.width is a static; this plain Activity is not a BaseActivity, so it is
        // given a value before any adapter binds.
        BaseActivity.width = 480;
        NewsBean strip = bean("", "", null);
        strip.ztDatas = Arrays.asList(bean("zhuanti", "zhuantibigimg", null), bean("zhuanti", "zhuantibigimg", null));
        NewsBean live = bean("zhibo", "zhibo", null);
        live.livestate = "1";
        NewsBean video = bean("shipin", "shipin", null);
        video.videourl = "http://video.standin.example/video/1001.mp4";
        // Columns: the bean, the one layout block expected visible, the part inside it expected
        // visible (0 when none is checked), and the screen its tap must start. The strip row comes
        // first and last, so its second bind follows different rows on the same holder.
        Object[][] rows = {
                {strip, R.id.zhuanti_layout, 0, XinWenDetailActivity.class},
                {bean("zhuanti", "tonglan", null), R.id.tonglan_layout, 0, ZhuanTiListActivity.class},
                {bean("zhuanti", "zhuantibigimg", null), R.id.ll_zhuanti_bigimg, 0, ZhuanTiListActivity.class},
                {bean("zhuanti", "dantuzuo", null), R.id.ll_zhuanti, 0, ZhuanTiListActivity.class},
                {video, R.id.ll_news_other, R.id.item_video, XinWenDetailActivity.class},
                {bean("tuwen", "datu", null), R.id.ll_news_other, R.id.da_tu_image, XinWenDetailActivity.class},
                {bean("tuji", "sanliantu", null), R.id.ll_news_other, R.id.item_three_images, XinWenImagePagerActivity.class},
                {live, R.id.ll_news_other, R.id.rl_zb_item, HtmlDetailActivity.class},
                {bean("zhibo", "dantuyou", null), R.id.ll_right, R.id.right_video, HtmlDetailActivity.class},
                {bean("wangye", "dantuzuo", ".html"), R.id.ll_left, R.id.left_image, HtmlDetailActivity.class},
                {bean("tuwen", "dantuzuo", null), R.id.ll_left, R.id.left_time, XinWenDetailActivity.class},
                {bean("wangye", "datu", ".html"), R.id.ll_AD, R.id.AD_lager_image, HtmlDetailActivity.class},
                {noImages(bean("shipin", "biaoti", null)), R.id.ll_left, R.id.left_time, XinWenDetailActivity.class},
                {noImages(bean("zhibo", "zhibo", null)), R.id.ll_news_other, R.id.rl_zb_item, HtmlDetailActivity.class},
                {noImages(bean("wangye", "datu", ".html")), R.id.ll_AD, R.id.AD_lager_image, HtmlDetailActivity.class},
                {strip, R.id.zhuanti_layout, 0, XinWenDetailActivity.class},
        };
        List<NewsBean> beans = new ArrayList<>();
        for (Object[] row : rows) {
            beans.add((NewsBean) row[0]);
        }
        NewsListAdapter adapter = new NewsListAdapter(activity, beans);
        // One holder of view type 0 serves every row, so each bind must hide whatever the previous
        // bind showed.
        NewsListAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        int[] blocks = {R.id.tonglan_layout, R.id.zhuanti_layout, R.id.ll_zhuanti, R.id.ll_zhuanti_bigimg,
                R.id.ll_left, R.id.ll_right, R.id.ll_news_other, R.id.ll_AD};
        int[] parts = {R.id.rl_zb_item, R.id.item_video, R.id.da_tu_image, R.id.item_three_images};
        for (int i = 0; i < rows.length; i++) {
            adapter.onBindViewHolder(holder, i); // one view for every row, as a recycled one
            String what = "row " + i + " " + beans.get(i).title;
            for (int block : blocks) {
                // Exactly the expected block is visible among all eight.
                assertEquals(what, block == (int) rows[i][1], shown(holder.itemView, block));
            }
            // Rows in ll_news_other must show exactly one of the four parts and carry the bean's
            // title.
            if ((int) rows[i][1] == R.id.ll_news_other) {
                for (int part : parts) {
                    assertEquals(what, part == (int) rows[i][2], shown(holder.itemView, part));
                }
                assertEquals(what, beans.get(i).title, ((TextView) holder.itemView.findViewById(R.id.other_title)).getText().toString());
            } else if ((int) rows[i][2] != 0) {
                assertTrue(what, shown(holder.itemView, (int) rows[i][2]));
            }
            holder.itemView.findViewById(R.id.ll_item).performClick();
            // Each tap consumes one recorded Intent; its component must be the screen named in the
            // table.
            assertEquals(what, ((Class<?>) rows[i][3]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("直播中", ((TextView) holder.itemView.findViewById(R.id.zb_tag)).getText().toString());
        // The last row is the strip again with two ztDatas; two children show that rebinding it
        // did not append to the children from its first bind at row 0.
        assertEquals(2, ((ViewGroup) holder.itemView.findViewById(R.id.ll_container)).getChildCount());
    }

    @Test
    public void backupAndTopAdaptersOpenRowsWithoutImagesAndALikeReachesTheService() {
        TestSupport.startBackend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseActivity.width = 480;
        // Rows without images; the video and article carry docids that the like and collect
        // requests send.
        NewsBean video = noImages(bean("shipin", "biaoti", null));
        NewsBean article = bean("tuwen", "datu", null);
        video.docid = "1006";
        article.docid = "1002";
        List<NewsBean> beans = Arrays.asList(noImages(bean("zhibo", "zhibo", null)), noImages(bean("wangye", "datu", ".html")), video, article);
        Class<?>[] opens = {HtmlDetailActivity.class, HtmlDetailActivity.class, XinWenDetailActivity.class, XinWenDetailActivity.class};
        NewsListBackupsAdapter adapter = new NewsListBackupsAdapter(activity, beans);
        NewsListBackupsAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        for (int i = 0; i < beans.size(); i++) {
            adapter.onBindViewHolder(holder, i);
            holder.itemView.findViewById(R.id.ll_item).performClick();
            // Each row is bound into the same holder and tapped, so the screen it opens is checked
            // for every bean.
            assertEquals(opens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The holder is still bound to the last row, the article, so the like and collect act on
        // it.
        holder.itemView.findViewById(R.id.other_praise).performClick(); // a like on the article
        TestSupport.waitForToast("点赞成功");
        TestSupport.logIn();
        // The collect comes after TestSupport.logIn, and only then is the success toast expected.
        holder.itemView.findViewById(R.id.other_collect).performClick(); // a collect, logged in
        TestSupport.waitForToast("收藏成功");
        TestSupport.assertCredentialsOverTls();

        NewsBean top = noImages(bean("tuwen", "datu", null));
        // Built with no convertView; the top bean has no images, so its tap must start a screen
        // whose picture extra is empty, not missing.
        View page = new NewsListTopAdapter(activity, Arrays.asList(top)).getView(0, null, new FrameLayout(activity));
        page.findViewById(R.id.iv_top_image).performClick();
        assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("picture"));
    }

    @Test
    public void aListAdapterStartsScreensFromItsOwnContext() {
        TestSupport.startBackend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseActivity.width = 480;
        List<Intent> elsewhere = new ArrayList<>();
        // Records startActivity calls instead of starting anything, to detect a click routed
        // through the wrong context.
        Context other = new ContextWrapper(activity) {
            @Override
            public void startActivity(Intent intent) {
                elsewhere.add(intent);
            }
        };
        List<NewsBean> beans = Arrays.asList(bean("tuwen", "datu", null));
        NewsListAdapter first = new NewsListAdapter(activity, beans);
        NewsListAdapter.ViewHolder holder = first.onCreateViewHolder(new FrameLayout(activity), 0);
        first.onBindViewHolder(holder, 0);
        // If a tap used the context of the most recently built adapter, the Intent would land in
        // elsewhere rather than in the activity's record.
        new NewsListAdapter(other, beans); // a list built later on another screen
        holder.itemView.findViewById(R.id.ll_item).performClick();
        assertTrue(elsewhere.isEmpty());
        assertEquals(XinWenDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheCachedChannelsShowAndAddChannelWaitsForChannels() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestSupport.startBackend();
        offline();
        // Whatever the assertions do, the finally block calls startBackend again after offline has
        // changed the proxy ports.
        try {
            MainActivity bare = Robolectric.buildActivity(MainActivity.class).setup().get(); // no cache, no channels
            bare.findViewById(R.id.add_channel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // With no cache and no channels, the add-channel tap must not open the dialog.
            assertNull(fragment(bare, HomeFragment.class).getChildFragmentManager().findFragmentByTag("CHANNEL"));

            SharedPreferenceUtils.setTitleSelect(app, cache("推荐", "sy", "专题", "zt"));
            // An older lmt would normally trigger a fetch; offline that fetch cannot succeed, and
            // the two cached channels must still become tabs.
            SharePreferences.setLmtTime(app, "1717000000000");
            ViewPager cached = tabsReady(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
            assertEquals(Arrays.asList("推荐", "专题"), titles(cached));
        } finally {
            TestSupport.startBackend();
        }
    }

    @Test
    public void homeListsBuildFromFeedsWithoutTheirListOrInterval() {
        System.setProperty("standin.ads.bare", "1"); // the extra-entries feed: its banner alone
        try {
            MainActivity main = launch().get();
            ViewPager pager = tabsReady(main, 4);
            // With only the banner in the feed there is no ad list: 21 rows are the header and 20
            // news.
            RecyclerView home = rows(page(pager, 0), R.id.rv_news_list, 21); // the header and 20 news
            TestSupport.pull(page(pager, 0).getView().findViewById(R.id.swipe_refresh_layout));
            // After the refresh the count stays 21, so the missing ad list does not add or drop
            // rows.
            waitFor("the refreshed list", () -> home.getAdapter().getItemCount() == 21);

            // A home list whose own answer has pager data but no news list: the header alone.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // A home-type list whose own answer has pager data but no news list must still show
            // its header, as one row.
            NewsListFragment feed = NewsListFragment.getInstance("http://www.feed-host.example/xtywapp/ad/documents.json", "home");
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
            rows(feed, R.id.rv_news_list, 1);
            assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.tonglan_layout).getVisibility());
        } finally {
            // Cleared in finally so later tests see the full feed whether or not this one passes.
            System.clearProperty("standin.ads.bare");
        }
    }

    // ---- helpers ----

    /** Points the app's connections at a closed port, as with no network. */
    public static void offline() throws Exception {
        // Binding port 0 takes a free port, and the try closes it again, leaving a port number
        // with nothing listening; both proxy port properties point at it.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    static NewsBean noImages(NewsBean bean) {
        // Replaces the image list with an empty one, for rows that must render and open without
        // images.
        bean.limgs = new ArrayList<>();
        return bean;
    }

    static boolean shown(View row, int id) {
        // Throws on a row without that id, which fails the test instead of reading as hidden.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String cache(String... nameAndCid) {
        List<Channel> channels = new ArrayList<>();
        // Arguments come in name and cid pairs; cache("推荐", "sy") gives one Channel whose url is
        // CMS plus "sy/documents.json". An odd count throws on the missing cid.
        for (int i = 0; i < nameAndCid.length; i += 2) {
            Channel channel = new Channel(nameAndCid[i], nameAndCid[i + 1]);
            channel.url = CMS + nameAndCid[i + 1] + "/documents.json";
            channels.add(channel);
        }
        return new Gson().toJson(channels);
    }

    static NewsBean bean(String type, String listtype, String page) {
        NewsBean bean = new NewsBean();
        bean.type = type;
        bean.listtype = listtype;
        // The title joins type and listtype, so assertion messages name the row and the
        // other_title check has a known value.
        bean.title = type + "/" + listtype;
        bean.source = "体育报";
        bean.updatedate = "2024-06-10 08:00:00";
        // A page suffix gives a web address ending in it, used by the wangye rows; without one the
        // url is a JSON content file under CMS.
        bean.url = page != null ? "http://www.portal.example/web/1001" + page : CMS + "content/1001.json";
        bean.weburl = "http://www.portal.example/web/1001.html";
        bean.limgs = Arrays.asList("http://img.standin.example/pic/a.png", "http://img.standin.example/pic/b.png",
                "http://img.standin.example/pic/c.png");
        return bean;
    }
}
