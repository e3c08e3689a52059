/*
 * Robolectric tests for the album pager screen and the live event screen, each opened through
 * ArticleDetailTest.open with the intent a list row builds. Before each test the backend is
 * started and the static like/collect state is reset, and after each test
 * TestSupport.assertCredentialsOverTls runs. The album helper waits until the pager has an adapter
 * and a current page view. press and drag feed synthetic touch events to that page view, sleeping
 * both the Robolectric clock and the real clock so that timing-based gestures see the elapsed
 * time. save builds on press with an 800 ms hold, clicks the save entry of the latest popup and
 * waits for a toast.
 */
package com.cn.weltero.news.detail;

import static com.cn.weltero.news.detail.ArticleDetailTest.open;
import static com.cn.weltero.news.detail.ArticleDetailTest.openLoggedIn;
import static com.cn.weltero.news.detail.ArticleDetailTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.LiveDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.adapter.XinWenDetailImageAdapter2;
import com.cn.weltero.news.view.ViewPager1;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The photo album with its save, and the live event page.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumLiveTest {

    /**
     * Runs before every test and clears the like/collect statics, since those fields outlive any
     * one activity and an earlier test's screens may have written them.
     */
    @Before
    public void setUp() {
        TestSupport.startBackend();
        ArticleDetailTest.freshStatics();
    }

    @After
    public void credentialsTravelOverTls() {
        TestSupport.assertCredentialsOverTls();
    }

    /**
     * Opens docid as a tuji item with list type sanliantu. It then waits for both an adapter and
     * mCurrentView, because press and drag dispatch straight to mCurrentView and it is null until
     * the album has loaded.
     */
    private static XinWenImagePagerActivity album(String docid) {
        XinWenImagePagerActivity a = open(XinWenImagePagerActivity.class, docid, "tuji", "sanliantu");
        ViewPager1 pager = a.findViewById(R.id.pager);
        TestSupport.waitFor("the album", () -> pager.getAdapter() != null && pager.mCurrentView != null);
        return a;
    }

    /**
     * Reads the text of the view with the given id under root; a view that is not a TextView makes
     * the cast throw.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Presses the image of the page shown for the given time. */
    private static void press(ViewPager1 pager, long ms) {
        // Down and up share the downTime t, and the up event's eventTime is t + ms, so the
        // gesture's length is visible in the event times as well as in the clocks.
        long t = SystemClock.uptimeMillis();
        pager.mCurrentView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // With ms 0 the down and up arrive back to back, which the album takes as a tap: the first
        // album test shows press(pager, 0) finishing the screen.
        if (ms > 0) {
            // The adapter times the press with System.currentTimeMillis: let both clocks run.
            SystemClock.sleep(ms);
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        pager.mCurrentView.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /**
     * The 800 ms hold makes the press long. The latest popup shown by the application is taken as
     * the save dialog, and its saveImg view is clicked before waiting for the given toast text.
     */
    private static void save(ViewPager1 pager, String toast) {
        press(pager, 800);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dialog.isShowing());
        dialog.getContentView().findViewById(R.id.saveImg).performClick();
        TestSupport.waitForToast(toast);
    }

    @Test
    public void albumShowsPagesWithCaptionAndCounterAndATapCloses() {
        // Album 1005 loads four images; the header texts and the first page's caption and counter
        // are checked before any paging.
        XinWenImagePagerActivity a = album("1005");
        ViewPager1 pager = a.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("图集：田径公开赛赛场瞬间", text(a.getWindow().getDecorView(), R.id.kantu_title));
        assertEquals("体育报图片", text(a.getWindow().getDecorView(), R.id.kantu_source));
        assertEquals("摄影部", text(a.getWindow().getDecorView(), R.id.kantu_author));
        assertEquals("2024-06-10", text(a.getWindow().getDecorView(), R.id.kantu_time));
        assertEquals("男子百米决赛起跑瞬间", text(a.getWindow().getDecorView(), R.id.indicator));
        // The counter is 1-based: index 0 of 4 shows 1/4, and after setCurrentItem(2) it shows
        // 3/4.
        assertEquals("1/4", text(a.getWindow().getDecorView(), R.id.count));
        pager.setCurrentItem(2);
        // Idling the main looper lets the page-change callback update caption and counter before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("颁奖仪式上的冠军", text(a.getWindow().getDecorView(), R.id.indicator));
        assertEquals("3/4", text(a.getWindow().getDecorView(), R.id.count));

        // A zero-length press is a tap, which finishes the album screen.
        press(pager, 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void longPressSavesTheImageIntoTheDevicesSharedStorage() {
        XinWenImagePagerActivity a = album("2003");
        save(a.findViewById(R.id.pager), "保存成功");
        Intent scan = null;
        // Scans every broadcast the application sent and keeps the last media-scanner scan intent;
        // its data URI carries the saved file's path.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())) scan = i;
        }
        File saved = new File(scan.getData().getPath());
        // The file must sit directly in zxs/pic under the external storage directory and be
        // non-empty, so the image bytes were written.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "zxs/pic"), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void saveOfAnImageThatCannotBeFetchedSaysSo() {
        XinWenImagePagerActivity a = album("2003");
        ViewPager1 pager = a.findViewById(R.id.pager);
        // Swapping in an adapter that holds a single unreachable URL makes the save fetch an image
        // that cannot be loaded.
        ArrayList<String> urls = new ArrayList<>(Collections.singletonList("http://img.standin.example/no/such.png"));
        pager.setAdapter(new XinWenDetailImageAdapter2(a, urls));
        // Idling lets the pager build the new adapter's page before save presses it.
        shadowOf(Looper.getMainLooper()).idle();
        save(pager, "保存失败");
    }

    @Test
    public void liveShowsVideoIntroAndThreeTabs() {
        // Live item 1007 opens with type and list type zhibo; the pager gets its adapter only
        // after the item loads, hence the wait.
        LiveDetailActivity a = open(LiveDetailActivity.class, "1007", "zhibo", "zhibo");
        ViewPager pager = a.findViewById(R.id.live_detail_pager);
        TestSupport.waitFor("the live page", () -> pager.getAdapter() != null);
        assertEquals("http://video.standin.example/video/1007.mp4", ((JCVideoPlayerStandard) a.findViewById(R.id.live_detail_jc_video)).url);
        assertEquals("总决赛第五场，两队战成2比2。", text(a.getWindow().getDecorView(), R.id.live_detail_jieshao));
        List<String> titles = new ArrayList<>();
        // Collects every title the adapter reports, so the list comparison also fails if there are
        // more or fewer than three tabs.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        assertEquals(Arrays.asList("直播", "评论", "相关"), titles);

        RecyclerView posts = a.findViewById(R.id.live_recycle_view);
        // Posts load apart from the page itself, so the check waits until the live recycler has
        // laid out at least one row.
        TestSupport.waitFor("the live posts", () -> posts.getChildCount() > 0);
        assertEquals(3, posts.getAdapter().getItemCount());
        assertEquals("比赛即将开始，双方首发名单已公布。", text(posts.getChildAt(0), R.id.layout_text_title));
        assertEquals(View.VISIBLE, posts.getChildAt(1).findViewById(R.id.layout_right_img).getVisibility());

        // Index 2 is the third tab, whose related list again loads on its own and is waited for.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView about = a.findViewById(R.id.about_recycle_view);
        TestSupport.waitFor("the related rows", () -> about.getChildCount() > 0);
        assertEquals(3, about.getAdapter().getItemCount());
        assertEquals("国家队集结备战新赛季 训练计划全面公布", text(about.getChildAt(0), R.id.live_about_item_title));
    }

    @Test
    public void loggedInAlbumAndLiveToggleCollectAndLike() {
        // Logged in, every collect or like tap toggles: the first tap on an item expects the
        // success toast and the second the cancel toast.
        TestSupport.logIn();
        // openLoggedIn waits for the stored collect and like flags, so the first tap toggles from
        // the stored answer rather than from the sentinel.
        XinWenImagePagerActivity a = openLoggedIn(XinWenImagePagerActivity.class, "1013", "tuji", "datu");
        tap(a, R.id.live_detail_collect, "收藏成功");
        tap(a, R.id.live_detail_collect, "已取消收藏");

        LiveDetailActivity live = openLoggedIn(LiveDetailActivity.class, "2002", "zhibo", "dantuyou");
        // The live screen's footer is used only once its pager has an adapter, that is, after the
        // item has loaded.
        TestSupport.waitFor("the live page", () -> ((ViewPager) live.findViewById(R.id.live_detail_pager)).getAdapter() != null);
        tap(live, R.id.live_detail_collect, "收藏成功");
        tap(live, R.id.live_detail_collect, "已取消收藏");
        tap(live, R.id.live_detail_zan, "点赞成功");
        tap(live, R.id.live_detail_zan, "已取消点赞");
    }

    /** Drags a finger on the image of the page shown by the given distance, for the given time. */
    private static void drag(ViewPager1 pager, int dy, long ms) {
        // Down at (100,100), then ten milliseconds later a move dy pixels lower, then, after both
        // clocks sleep ms, the up at the moved point; the gesture ends away from where it started.
        long t = SystemClock.uptimeMillis();
        pager.mCurrentView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.mCurrentView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        SystemClock.sleep(ms);
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        pager.mCurrentView.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
    }

    @Test
    public void aPanOfTheImageNeitherClosesTheAlbumNorOffersTheSave() {
        XinWenImagePagerActivity a = album("2003");
        ViewPager1 pager = a.findViewById(R.id.pager);
        // A 200 ms pan must not finish the screen as a tap does. An 800 ms pan, as long as save's
        // press, must show no popup at all. A plain tap afterwards still closes, so the page still
        // takes touches.
        drag(pager, 80, 200);
        assertFalse(a.isFinishing());
        drag(pager, 80, 800);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        press(pager, 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anImageWithoutCaptionAndAnAlbumWithoutImagesOpen() {
        XinWenImagePagerActivity a = album("1013");
        ViewPager1 pager = a.findViewById(R.id.pager);
        // Album 1013 has two images, and the second has no caption: its indicator reads an empty
        // string and the counter 2/2.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(a.getWindow().getDecorView(), R.id.indicator));
        assertEquals("2/2", text(a.getWindow().getDecorView(), R.id.count));

        // Album 1006 has no images, so the title text is the only sign of loading. The check waits
        // for non-empty title text before requiring zero pages.
        XinWenImagePagerActivity empty = open(XinWenImagePagerActivity.class, "1006", "tuji", "biaoti");
        TestSupport.waitFor("the empty album", () -> text(empty.getWindow().getDecorView(), R.id.kantu_title).length() > 0);
        assertEquals("体育总局发布夏季全民健身活动安排", text(empty.getWindow().getDecorView(), R.id.kantu_title));
        assertEquals(0, ((ViewPager1) empty.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
