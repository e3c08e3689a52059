/*
 * Checks the collect tab, the collections screen and the read-history screen against the backend
 * that TestSupport starts before each test, and checks after each test that credentials went over
 * TLS. One Weibo account per run opens and collects all twelve ITEMS, guarded by a static flag, so
 * the paging tests share that data. Tests that need empty or failing lists log in new accounts
 * whose device ids end in nanoTime. A list test waits for page 1 to hold 10 rows and scrolls to
 * the end for the last 2. It then pulls to refresh, expects one page again, and taps rows to see
 * which screen each item type starts.
 */
package com.cn.weltero.news.mine;

import static com.cn.weltero.news.mine.MineScreens.openAndCollect;
import static com.cn.weltero.news.mine.MineScreens.openTab;
import static com.cn.weltero.news.TestSupport.pull;
import static com.cn.weltero.news.home.HomeRulesTest.offline;
import static com.cn.weltero.news.mine.MineScreens.rows;
import static com.cn.weltero.news.mine.MineScreens.scrollToEnd;
import static com.cn.weltero.news.mine.MineScreens.tapRow;
import static com.cn.weltero.news.TestSupport.waitForToast;
import static com.cn.weltero.news.TestSupport.waitFor;
import static com.cn.weltero.news.mine.MineScreens.weiboLogIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.MainActivity;
import com.cn.weltero.news.activity.SearchActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.activity.user.UserHistoricalRecordActivity;
import com.cn.weltero.news.activity.user.UserMineCollectActivity;
import com.cn.weltero.news.fragment.main.CollectFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The collect tab, my collections and the read history: one user's lists, 10 rows a page. */
@RunWith(RobolectricTestRunner.class)
public class CollectListsTest {
    /**
     * Base of the json urls; assertOpens compares a started screen's "url" extra with item[3], so
     * these strings must match what the app passes on exactly.
     */
    private static final String CMS = "http://cms.portal.example/pub/xtywapp/content/";
    /** docid, title, type, url, list image type; opened and collected in this order. */
    private static final String[][] ITEMS = {
            {"1001", "国家队集结备战新赛季 训练计划全面公布", "tuwen", CMS + "1001.json", "dantuzuo"},
            {"1002", "城市马拉松周日鸣枪 三万名跑者参赛", "tuwen", CMS + "1002.json", "datu"},
            {"1003", "全国游泳锦标赛首日 多项纪录被刷新", "tuwen", CMS + "1003.json", "sanliantu"},
            {"1004", "视频：乒乓球混双决赛精彩回放", "shipin", CMS + "1004.json", "shipin"},
            {"1005", "图集：田径公开赛赛场瞬间", "tuji", CMS + "1005.json", "sanliantu"},
            {"1006", "体育总局发布夏季全民健身活动安排", "tuwen", CMS + "1006.json", ""},
            {"1007", "直播：篮球联赛总决赛第五场", "zhibo", "http://www.portal.example/web/1007.html", "zhibo"},
            {"1008", "网页：赛事日历一览", "wangye", "http://www.portal.example/web/1008.html", "dantuzuo"},
            {"1011", "女排集训名单出炉 三名新人入选", "tuwen", CMS + "1011.json", "dantuzuo"},
            {"1012", "视频：体操队训练探班", "shipin", CMS + "1012.json", "dantuzuo"},
            {"1013", "图集：山地自行车赛穿越峡谷", "tuji", CMS + "1013.json", "datu"},
            {"1014", "社区健身设施升级 百个新场地开放", "tuwen", CMS + "1014.json", "dantuzuo"}};
    /** A Weibo account of this run that opened and collected every item above. */
    private static final String READER = "mine-reader-" + System.nanoTime();
    /**
     * Set once READER has collected every item, so later tests only log READER in and do not
     * collect the twelve items a second time.
     */
    private static boolean readerReady;

    /**
     * Every test needs the backend; tests that go offline start it again themselves in a finally
     * block.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    /**
     * Runs after every test, including those that log in through Weibo or with a password.
     */
    @After
    public void credentialsTravelOverTls() {
        TestSupport.assertCredentialsOverTls();
    }

    /**
     * The log-in comes first because openAndCollect sends the token the log-in stores; the
     * collecting runs only while readerReady is false.
     */
    private void logInTheReader() {
        weiboLogIn(READER);
        if (!readerReady) {
            // A plain Activity is enough as the context for openAndCollect's ImageViews and
            // toasts.
            Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
            for (String[] item : ITEMS) openAndCollect(ctx, item);
            readerReady = true;
        }
    }

    /** Newest first: the last item opened heads page 1, the first two make page 2. */
    private static void assertNewestFirstPaged(RecyclerView list) {
        // Page 1 holds 10 of the 12 collected items.
        waitFor("page 1", () -> rows(list) == 10);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_left_title);
        // Newest first: ITEMS[11], docid 1014, was opened last and so is at position 0.
        assertEquals(ITEMS[11][1], title.getText().toString());
        TextView time = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.collect_left_time);
        // The time column shows the collect date as yyyy-MM-dd; the items were collected during
        // this run, so it is today's date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), time.getText().toString());
        // Reaching the last row loads page 2, which brings the count to 12 = 10 + 2.
        scrollToEnd(list);
        waitFor("page 2", () -> rows(list) == 12);
    }

    /**
     * Compares the started screen by class name and the "url" extra with the item's url, item[3].
     */
    private static void assertOpens(Intent started, Class<?> screen, String[] item) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(item[3], started.getStringExtra("url"));
    }

    /**
     * Rows run newest first, so position n holds ITEMS[11 - n]; the taps below rely on this order.
     */
    @Test
    public void collectTabPagesRefreshesAndOpensEachItemByItsType() throws Exception {
        logInTheReader();
        MainActivity main = openTab(R.id.radio_main_foot_collect);
        View tab = MineScreens.fragment(main, CollectFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.collect_recyclerView);
        assertNewestFirstPaged(list);

        SwipeRefreshLayout swipe = tab.findViewById(R.id.collect_swipeRefreshLayout);
        pull(swipe);
        // A refresh reloads from page 1, so the 12 rows drop back to 10; the wait also needs the
        // spinner to have stopped.
        waitFor("the refresh", () -> rows(list) == 10 && !swipe.isRefreshing());

        // Row 0 is ITEMS[11], a tuwen item, which opens the article detail with its type passed
        // on.
        Intent article = tapRow(main, list, 0, R.id.ll_collect_item);
        assertOpens(article, XinWenDetailActivity.class, ITEMS[11]);
        assertEquals("tuwen", article.getStringExtra("type"));
        // Row 1 is ITEMS[10], a tuji item, which opens the image pager.
        assertOpens(tapRow(main, list, 1, R.id.ll_collect_item), XinWenImagePagerActivity.class, ITEMS[10]);
        // Row 4 is ITEMS[7], a wangye item, which opens the html screen with its title.
        Intent page = tapRow(main, list, 4, R.id.ll_collect_item);
        assertOpens(page, HtmlDetailActivity.class, ITEMS[7]);
        assertEquals(ITEMS[7][1], page.getStringExtra("title"));

        // The search icon on the tab starts SearchActivity.
        tab.findViewById(R.id.iv_search_range).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Uses a new account with nothing collected, so both screens load an empty list.
     */
    @Test
    public void nothingCollectedShowsTheEmptyPictureUntilARefreshFindsAnItem() throws Exception {
        weiboLogIn("mine-empty-" + System.nanoTime());
        UserMineCollectActivity mine = Robolectric.buildActivity(UserMineCollectActivity.class).setup().get();
        waitForToast("暂无数据");
        assertEquals(0, rows(mine.findViewById(R.id.user_collect_recyclerView)));
        // Clears the collections screen's toast so the next toast check reads the tab's own toast.
        ShadowToast.reset();

        MainActivity main = openTab(R.id.radio_main_foot_collect);
        View tab = MineScreens.fragment(main, CollectFragment.class).getView();
        View picture = tab.findViewById(R.id.not_data_image);
        RecyclerView list = tab.findViewById(R.id.collect_recyclerView);
        // With no rows the tab shows the picture and hides the list.
        waitFor("the empty picture", () -> picture.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getVisibility());

        // Collects one item with the main screen as context; the list shows it only after a pull
        // to refresh.
        openAndCollect(main, ITEMS[7]);
        pull(tab.findViewById(R.id.collect_swipeRefreshLayout));
        waitFor("the collected item", () -> rows(list) == 1);
        assertEquals(View.GONE, picture.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /**
     * Row 0 is ITEMS[11]; row 5 is ITEMS[6], the zhibo item.
     */
    @Test
    public void myCollectionsListsPagesAndOpensItems() {
        logInTheReader();
        UserMineCollectActivity screen = Robolectric.buildActivity(UserMineCollectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.user_collect_recyclerView);
        assertNewestFirstPaged(list);
        assertOpens(tapRow(screen, list, 0, R.id.ll_collect_item), XinWenDetailActivity.class, ITEMS[11]);
        // A live item keeps the url it was first registered with, which another screen may have done.
        Intent live = tapRow(screen, list, 5, R.id.ll_collect_item);
        // Only the screen and the title are checked, not the url.
        assertEquals(HtmlDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(ITEMS[6][1], live.getStringExtra("title"));
        // The title bar's back button finishes the screen.
        screen.findViewById(R.id.main_title_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The history holds the same twelve items, because openAndCollect registers each one, and
     * registering writes it to the read history.
     */
    @Test
    public void historyListsTheOpenedArticlesByPageRefreshesAndOpensThem() throws Exception {
        logInTheReader();
        UserHistoricalRecordActivity screen = Robolectric.buildActivity(UserHistoricalRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.historical_recyclerView);
        assertNewestFirstPaged(list);

        SwipeRefreshLayout swipe = screen.findViewById(R.id.historical_swipeRefreshLayout);
        pull(swipe);
        // The refresh drops the list back to page 1, 10 rows.
        waitFor("the refresh", () -> rows(list) == 10 && !swipe.isRefreshing());
        // Row 2 is ITEMS[9], a shipin item; from the history it opens the article detail screen.
        assertOpens(tapRow(screen, list, 2, R.id.ll_collect_item), XinWenDetailActivity.class, ITEMS[9]);

        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.main_title_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * A new account starts with both lists empty; each screen toasts the empty result on its own.
     */
    @Test
    public void emptyListsShowWhatARefreshFindsAndAFailedRefreshStops() throws Exception {
        weiboLogIn("mine-later-" + System.nanoTime());
        UserMineCollectActivity mine = Robolectric.buildActivity(UserMineCollectActivity.class).setup().get();
        waitForToast("暂无数据");
        ShadowToast.reset();
        UserHistoricalRecordActivity history = Robolectric.buildActivity(UserHistoricalRecordActivity.class).setup().get();
        waitForToast("暂无数据");
        // One call fills both lists: collecting adds the row to the collections, and registering
        // the item adds it to the history.
        openAndCollect(mine, ITEMS[7]);
        RecyclerView mineList = mine.findViewById(R.id.user_collect_recyclerView);
        SwipeRefreshLayout mineSwipe = mine.findViewById(R.id.user_collect_swipeRefreshLayout);
        pull(mineSwipe);
        waitFor("the collected item", () -> rows(mineList) == 1 && !mineSwipe.isRefreshing());
        RecyclerView historyList = history.findViewById(R.id.historical_recyclerView);
        SwipeRefreshLayout historySwipe = history.findViewById(R.id.historical_swipeRefreshLayout);
        pull(historySwipe);
        waitFor("the read item", () -> rows(historyList) == 1 && !historySwipe.isRefreshing());
        // each list fits on the screen and so asks for page 2 too: both answers come before going offline
        waitFor("both page-2 answers", () -> ShadowToast.shownToastCount() == 2);

        // The backend is started again in finally, so later tests have it even if the wait times
        // out.
        offline();
        try {
            pull(historySwipe);
            waitFor("the failed refresh", () -> !historySwipe.isRefreshing());
        } finally {
            TestSupport.startBackend();
        }
        // The failed refresh toasts a network error and keeps the one row it already had.
        assertEquals("网络异常,请稍候重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(historyList));
    }

    /**
     * Goes from no list to one row, back to no list, and then to a failed refresh, all on one tab.
     */
    @Test
    public void collectTabRefreshesAnswersWithoutAListAndEndsAFailedRefresh() throws Exception {
        weiboLogIn("mine-nolist-" + System.nanoTime());
        System.setProperty("standin.list.nodata", "1"); // the service leaves the list out
        try {
            MainActivity main = openTab(R.id.radio_main_foot_collect);
            View tab = MineScreens.fragment(main, CollectFragment.class).getView();
            View picture = tab.findViewById(R.id.not_data_image);
            RecyclerView list = tab.findViewById(R.id.collect_recyclerView);
            SwipeRefreshLayout swipe = tab.findViewById(R.id.collect_swipeRefreshLayout);
            waitFor("the empty picture", () -> picture.getVisibility() == View.VISIBLE);

            // Cleared before collecting, so the refresh answers with a list that holds the new
            // row.
            System.clearProperty("standin.list.nodata");
            openAndCollect(main, ITEMS[7]);
            pull(swipe);
            waitFor("the collected item", () -> rows(list) == 1 && !swipe.isRefreshing());

            // Set again, so the next refresh answers without a list, and the tab must go back to
            // the empty picture.
            System.setProperty("standin.list.nodata", "1");
            pull(swipe);
            waitFor("the empty picture again", () -> picture.getVisibility() == View.VISIBLE && !swipe.isRefreshing());
            assertEquals(View.GONE, list.getVisibility());

            // Offline, the refresh must toast the error and stop the spinner; finally clears the
            // property and starts the backend for later tests.
            offline();
            pull(swipe);
            waitForToast("网络异常,请稍候重试");
            assertFalse(swipe.isRefreshing());
        } finally {
            System.clearProperty("standin.list.nodata");
            TestSupport.startBackend();
        }
    }
}
