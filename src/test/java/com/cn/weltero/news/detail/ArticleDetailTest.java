/*
 * Robolectric tests for the article and video detail screen, the like and collect footers shared
 * by the article, album and live screens, the read history, and the comment list below the article
 * header. Its static helpers serve the other detail tests as well: fromList builds a list row's
 * intent, open sets up an activity with it, openLoggedIn also waits for the stored collect and
 * like flags, header waits for the laid-out header row, and tap clicks and waits for a toast.
 * XinWenDetailCollectAndZan and XinWenDetailTopViewHolder keep their state in static fields shared
 * across screens and tests. freshStatics therefore resets them before each test, and sentinel
 * values show when a screen has written them.
 */
package com.cn.weltero.news.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.LiveDetailActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.activity.user.UserHistoricalRecordActivity;
import com.cn.weltero.news.bean.CommentBean;
import com.cn.weltero.news.commentRecyclerView.XinWenDetailCommentRecyclerAdapter;
import com.cn.weltero.news.commentRecyclerView.XinWenDetailTopViewHolder;
import com.cn.weltero.news.utils.XinWenDetailCollectAndZan;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The article and video screen, and like, collect and read history from the detail footers.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    /**
     * Base of every item URL: the helpers append the docid and .json to it.
     */
    static final String CMS = "http://cms.portal.example/pub/xtywapp/content/";
    /**
     * The toast that like and collect taps must show when no user is logged in.
     */
    static final String LOGIN_FIRST = "您还没有登录，请先登录！";

    @Before
    public void setUp() {
        TestSupport.startBackend();
        freshStatics();
    }

    @After
    public void credentialsTravelOverTls() {
        TestSupport.assertCredentialsOverTls();
    }

    /** The shared like/collect statics as a new process has them: no article header shown yet. */
    static void freshStatics() {
        // nid, status and iszan go back to "0" and the header icon views to null, so nothing
        // written by an earlier test's screens carries over.
        XinWenDetailCollectAndZan.nid = "0";
        XinWenDetailCollectAndZan.status = "0";
        XinWenDetailCollectAndZan.iszan = "0";
        XinWenDetailTopViewHolder.xinwen_detail_zan = null;
        XinWenDetailTopViewHolder.xinwen_detail_collect = null;
    }

    /** The intent a news-list row builds for the item. */
    static Intent fromList(Class<?> screen, String docid, String type, String listType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        i.putExtra("type", type);
        // The picture extra follows the same docid pattern;
        // videoOpenedWithoutPictureAsTheCollectionListDoes removes it.
        i.putExtra("url", CMS + docid + ".json");
        i.putExtra("picture", "http://img.standin.example/pic/n" + docid + ".png");
        i.putExtra("listImgType", listType);
        return i;
    }

    static <T extends Activity> T open(Class<T> screen, String docid, String type, String listType) {
        // setup takes the activity through create, start and resume before returning, but the
        // item's content may still be loading.
        return Robolectric.buildActivity(screen, fromList(screen, docid, type, listType)).setup().get();
    }

    /**
     * Opens a screen and waits until it has read the item's stored collect and praise state, so a
     * tap cannot race that answer.
     */
    static <T extends Activity> T openLoggedIn(Class<T> screen, String docid, String type, String listType) {
        // "?" is a sentinel set before the screen starts, so the wait below ends only after the
        // screen has written both status and iszan.
        XinWenDetailCollectAndZan.status = "?";
        XinWenDetailCollectAndZan.iszan = "?";
        T a = open(screen, docid, type, listType);
        TestSupport.waitFor("the stored state", () -> !"?".equals(XinWenDetailCollectAndZan.status)
                && !"?".equals(XinWenDetailCollectAndZan.iszan));
        return a;
    }

    static View header(XinWenDetailActivity a) {
        // Waits until the first row, the article header, is laid out and its nested related-news
        // list has a row, so both the article and its related news have arrived.
        RecyclerView list = a.findViewById(R.id.recycle_view_comment);
        TestSupport.waitFor("the article header", () -> list.getChildCount() > 0
                && ((RecyclerView) list.getChildAt(0).findViewById(R.id.recycle_view_news_more)).getChildCount() > 0);
        return list.getChildAt(0);
    }

    static int icon(Activity a, int id) {
        ImageView v = a.findViewById(id);
        // Returns the resource id the current drawable was created from, which tells apart icons
        // such as detail_foot_collect_yes and detail_foot_collect_no.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static void tap(Activity a, int id, String toast) {
        // The click runs synchronously, but any reply from the backend arrives later, so success
        // is judged by the toast.
        a.findViewById(id).performClick();
        TestSupport.waitForToast(toast);
    }

    @Test
    public void articleShowsTemplateRelatedNewsAndFooterAndBackReturnsOne() {
        XinWenDetailActivity a = open(XinWenDetailActivity.class, "1001", "tuwen", "dantuzuo");
        View header = header(a);
        // The article body is loaded into the header WebView as data with a base URL; that HTML
        // must hold the title, the dateline and the body.
        String html = shadowOf((WebView) header.findViewById(R.id.xinwen_detail_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>国家队集结备战新赛季 训练计划全面公布</h1>"));
        assertTrue(html, html.contains("2024-06-10 体育报 | 李明 | "));
        assertTrue(html, html.contains("<br/><p>国家队今日在训练基地集结"));
        RecyclerView more = header.findViewById(R.id.recycle_view_news_more);
        assertEquals(3, more.getAdapter().getItemCount());
        assertEquals("城市马拉松周日鸣枪 三万名跑者参赛",
                ((TextView) more.getChildAt(0).findViewById(R.id.live_about_item_title)).getText().toString());
        // A plain article hides both the video player and the download button.
        assertEquals(View.GONE, a.findViewById(R.id.videoPlayer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.live_detail_download).getVisibility());

        // Back sets result code 1 and finishes the screen.
        a.findViewById(R.id.live_detail_back).performClick();
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoSetsUpThePlayerFromVideourl() {
        XinWenDetailActivity a = open(XinWenDetailActivity.class, "1004", "shipin", "shipin");
        header(a);
        JCVideoPlayerStandard player = a.findViewById(R.id.videoPlayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("http://video.standin.example/video/1004.mp4", player.url);
        // Height keeps 16:9 with integer division first: on a 480-pixel-wide screen, 480 / 16 * 9
        // = 270.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels / 16 * 9, player.getLayoutParams().height);
    }

    @Test
    public void videoOpenedWithoutPictureAsTheCollectionListDoes() {
        Intent i = fromList(XinWenDetailActivity.class, "1012", "shipin", "dantuzuo");
        // Without the picture extra, as in the collection list's intent, the player url must still
        // come from the item's video url.
        i.removeExtra("picture");
        XinWenDetailActivity a = Robolectric.buildActivity(XinWenDetailActivity.class, i).setup().get();
        header(a);
        assertEquals("http://video.standin.example/video/1012.mp4", ((JCVideoPlayerStandard) a.findViewById(R.id.videoPlayer)).url);
    }

    @Test
    public void likeAndCollectAskForLogInOnArticleAlbumAndLive() {
        XinWenDetailActivity article = open(XinWenDetailActivity.class, "1002", "tuwen", "datu");
        header(article);
        XinWenImagePagerActivity album = open(XinWenImagePagerActivity.class, "1013", "tuji", "datu");
        LiveDetailActivity live = open(LiveDetailActivity.class, "2008", "zhibo", "tonglan");
        TestSupport.waitFor("the live page", () -> ((ViewPager) live.findViewById(R.id.live_detail_pager)).getAdapter() != null);
        // Three screens by two buttons make six taps. ShadowToast.reset before each one keeps the
        // previous tap's toast from satisfying the wait.
        for (Activity a : new Activity[] {article, album, live}) {
            for (int id : new int[] {R.id.live_detail_zan, R.id.live_detail_collect}) {
                ShadowToast.reset();
                tap(a, id, LOGIN_FIRST);
            }
        }
    }

    @Test
    public void loggedInArticleCollectsCancelsPraisesAndIsInTheReadHistory() {
        TestSupport.logIn();
        XinWenDetailActivity a = openLoggedIn(XinWenDetailActivity.class, "1020", "tuwen", "dantuzuo");
        // Item 1020 is collected; the screen is then finished and reopened to show the stored
        // state comes back.
        tap(a, R.id.live_detail_collect, "收藏成功");
        assertEquals(R.mipmap.detail_foot_collect_yes, icon(a, R.id.live_detail_collect));
        a.finish();

        // Opened again, the footer shows the stored state and a tap cancels.
        XinWenDetailActivity again = openLoggedIn(XinWenDetailActivity.class, "1020", "tuwen", "dantuzuo");
        // status "1" after openLoggedIn shows the footer read the item as collected.
        assertEquals("1", XinWenDetailCollectAndZan.status);
        assertEquals(R.mipmap.detail_foot_collect_yes, icon(again, R.id.live_detail_collect));
        tap(again, R.id.live_detail_collect, "已取消收藏");
        assertEquals(R.mipmap.detail_foot_collect_no, icon(again, R.id.live_detail_collect));
        tap(again, R.id.live_detail_zan, "点赞成功");
        assertEquals(R.mipmap.detail_foot_zan_yes, icon(again, R.id.live_detail_zan));

        // The history screen loads its rows later, so the wait scans the laid-out rows until one
        // carries the expected title.
        UserHistoricalRecordActivity history = Robolectric.buildActivity(UserHistoricalRecordActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.historical_recyclerView);
        TestSupport.waitFor("the read history", () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView t = rows.getChildAt(i).findViewById(R.id.collect_left_title);
                if ("校园足球特色学校名单公布".equals(t.getText().toString())) return true;
            }
            return false;
        });
    }

    @Test
    public void newItemGetsANewIdAndASeenItemKeepsIt() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity gives the context, and two unattached ImageViews take the zan and
        // collect icons that getNewId receives.
        ImageView zan = new ImageView(a), collect = new ImageView(a);
        // nanoTime makes the wcmnid unique for each run, so the first call meets an item not
        // stored before.
        String wcmnid = "t" + System.nanoTime();
        XinWenDetailCollectAndZan.nid = "0"; // static: an earlier screen may have left its id
        XinWenDetailCollectAndZan.getNewId(a, "", wcmnid, "标题", "", CMS + wcmnid + ".json", "体育报", "yw", "tuwen", "", "dantuzuo", zan, collect);
        // getNewId reports only through the static nid, so the check polls until it leaves "0".
        TestSupport.waitFor("a new id", () -> !"0".equals(XinWenDetailCollectAndZan.nid));
        String first = XinWenDetailCollectAndZan.nid;
        // Resetting nid to "0" makes the second answer visible; the same wcmnid must bring back
        // the same id.
        XinWenDetailCollectAndZan.nid = "0";
        XinWenDetailCollectAndZan.getNewId(a, "", wcmnid, "标题", "", CMS + wcmnid + ".json", "体育报", "yw", "tuwen", "", "dantuzuo", zan, collect);
        TestSupport.waitFor("the id again", () -> !"0".equals(XinWenDetailCollectAndZan.nid));
        assertEquals(first, XinWenDetailCollectAndZan.nid);

        String other = "t" + System.nanoTime();
        XinWenDetailCollectAndZan.getNewId(a, "", other, "标题", "", CMS + other + ".json", "体育报", "yw", "tuwen", "", "dantuzuo", zan, collect);
        // Here nid is not reset, so the answer for the other wcmnid is seen when nid moves off the
        // first id, and it must not be "0".
        TestSupport.waitFor("another new id", () -> !first.equals(XinWenDetailCollectAndZan.nid));
        assertNotEquals("0", XinWenDetailCollectAndZan.nid);
    }

    /** As openLoggedIn, for a screen whose lifecycle the test drives. */
    private static void setUpAndWait(ActivityController<?> screen) {
        XinWenDetailCollectAndZan.status = "?";
        XinWenDetailCollectAndZan.iszan = "?";
        // The controller is kept rather than the activity, so the test can later pause, stop,
        // restart and destroy it.
        screen.setup();
        TestSupport.waitFor("the stored state", () -> !"?".equals(XinWenDetailCollectAndZan.status)
                && !"?".equals(XinWenDetailCollectAndZan.iszan));
    }

    @Test
    public void articleReturnedToAfterAnotherCollectsItselfAndShowsItInItsOwnIcons() {
        TestSupport.logIn();
        // The first article is paused and stopped while a second one opens, writes the shared
        // statics and is destroyed. The first is then restarted to check that its header still
        // acts on item 1011.
        ActivityController<XinWenDetailActivity> first = Robolectric.buildActivity(XinWenDetailActivity.class,
                fromList(XinWenDetailActivity.class, "1011", "tuwen", "dantuzuo"));
        setUpAndWait(first);
        View header = header(first.get());
        first.pause().stop();
        ActivityController<XinWenDetailActivity> second = Robolectric.buildActivity(XinWenDetailActivity.class,
                fromList(XinWenDetailActivity.class, "1014", "tuwen", "dantuzuo"));
        setUpAndWait(second);
        header(second.get());
        second.pause().stop().destroy();
        first.restart().resume();

        // After the return, the first header's collect icon must collect 1011 and update both that
        // screen's footer icon and the header icon.
        header.findViewById(R.id.xinwen_detail_collect).performClick();
        TestSupport.waitForToast("收藏成功");
        assertEquals(R.mipmap.detail_foot_collect_yes, icon(first.get(), R.id.live_detail_collect));
        assertEquals(R.mipmap.detail_foot_collect_yes,
                shadowOf(((ImageView) header.findViewById(R.id.xinwen_detail_collect)).getDrawable()).getCreatedFromResId());
        // Reopening 1011 and getting the cancel toast confirms the collect was stored under 1011.
        XinWenDetailActivity again = openLoggedIn(XinWenDetailActivity.class, "1011", "tuwen", "dantuzuo");
        tap(again, R.id.live_detail_collect, "已取消收藏");
    }

    @Test
    public void titleAndAuthorWithDollarOrBackslashShowAsWritten() {
        View header = header(open(XinWenDetailActivity.class, "1021", "tuwen", "datu"));
        String html = shadowOf((WebView) header.findViewById(R.id.xinwen_detail_webview)).getLastLoadDataWithBaseURL().data;
        // Item 1021's title holds a dollar sign and its author a backslash; both must appear in
        // the HTML exactly as written.
        assertTrue(html, html.contains("<h1>冬季项目夏训投入$2亿 冰雪健儿备战新周期</h1>"));
        // The Java literal \\ is one backslash in the text.
        assertTrue(html, html.contains("体育报 | 郑红\\李亮 | "));
    }

    @Test
    public void commentAddedOrRemovedBelowTheHeaderLeavesTheHeaderRow() throws Exception {
        XinWenDetailActivity a = open(XinWenDetailActivity.class, "1001", "tuwen", "dantuzuo");
        header(a);
        RecyclerView list = a.findViewById(R.id.recycle_view_comment);
        // Six adapter items: the header at position 0 plus five more rows.
        TestSupport.waitFor("the comments", () -> list.getAdapter().getItemCount() == 6);
        RecyclerView.ViewHolder top = list.findViewHolderForAdapterPosition(0);
        XinWenDetailCommentRecyclerAdapter adapter = (XinWenDetailCommentRecyclerAdapter) list.getAdapter();
        CommentBean bean = new CommentBean();
        bean.setId("1");
        bean.setName("新读者");
        bean.setContent("刚发的评论");
        // add(bean, 0) puts the comment first among the comments. It must show at adapter position
        // 1, below the header, with the header's ViewHolder unchanged.
        adapter.add(bean, 0);
        // Advancing one second lets posted updates and item animations finish before positions are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(top, list.findViewHolderForAdapterPosition(0));
        assertEquals("刚发的评论", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.group_tv_content)).getText().toString());

        // remove(int) is private, so it is reached by reflection. Removing comment 0 must keep the
        // same header holder and bring the next comment's name to position 1.
        Method remove = XinWenDetailCommentRecyclerAdapter.class.getDeclaredMethod("remove", int.class);
        remove.setAccessible(true);
        remove.invoke(adapter, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(top, list.findViewHolderForAdapterPosition(0));
        assertEquals("新手", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.group_tv_name)).getText().toString());
    }

    @Test
    public void headerLikeWithoutLogInLeavesTheIconUnliked() {
        // No TestSupport.logIn here; openLoggedIn only waits for the stored flags. The header like
        // then asks for a log-in and must not switch to detail_foot_zan_yes.
        View header = header(openLoggedIn(XinWenDetailActivity.class, "1002", "tuwen", "datu"));
        ImageView zan = header.findViewById(R.id.xinwen_detail_zan);
        zan.performClick();
        TestSupport.waitForToast(LOGIN_FIRST);
        assertNotEquals(R.mipmap.detail_foot_zan_yes, shadowOf(zan.getDrawable()).getCreatedFromResId());
    }
}
