/*
 * Robolectric tests for the plain web page screen and for sharing from it and from the article,
 * album and live screens. ePaper opens the web screen with only a url extra. share resets toasts,
 * clicks a screen's share button, checks that the popup uses the screen's window token, and clicks
 * the platform at the given index. install registers a package with the shadow package manager, so
 * that a platform's client is found as installed. Each test starts the backend first.
 */
package com.cn.weltero.news.detail;

import static com.cn.weltero.news.detail.ArticleDetailTest.header;
import static com.cn.weltero.news.detail.ArticleDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.LiveDetailActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.view.ViewPager1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The web page screen, and sharing from the detail screens through the share popup.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {
    static final String EPAPER = "http://www.epaper.example/tybtk";

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /** The web page as the home screen's e-paper icon opens it: a url and nothing else. */
    private static HtmlDetailActivity ePaper() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HtmlDetailActivity.class);
        i.putExtra("url", EPAPER);
        return Robolectric.buildActivity(HtmlDetailActivity.class, i).setup().get();
    }

    /** Taps share, then the platform at the given place of the popup's share row. */
    private static PopupWindow share(Activity a, int shareButton, int platform) {
        // Resetting first keeps a toast from an earlier share from satisfying the caller's wait.
        ShadowToast.reset();
        a.findViewById(shareButton).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // the anchor is a view never attached, yet the popup takes the screen's window token, which a device needs
        IBinder token = ((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).token;
        assertNotNull(token);
        assertEquals(a.getWindow().getDecorView().getWindowToken(), token);
        // The platforms are the children of the first child of the horizontal scroll view. Indexes
        // follow the order asserted in the names test: 0 is 微信 and 4 is QQ空间.
        ViewGroup row = (ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
        row.getChildAt(platform).performClick();
        return popup;
    }

    private static void install(String packageName) {
        // A PackageInfo with just the package name is installed, so lookups of that name find it.
        PackageInfo p = new PackageInfo();
        p.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    @Test
    public void webPageLoadsItsUrlAndBackReturnsOne() {
        HtmlDetailActivity a = ePaper();
        assertEquals(EPAPER, shadowOf((WebView) a.findViewById(R.id.mWebView)).getLastLoadedUrl());
        a.findViewById(R.id.mBack).performClick();
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sharePopupOffersThePlatformsAndSharesFromEveryDetailScreen() {
        HtmlDetailActivity web = ePaper();
        // Index 3 is the fourth entry, 新浪微博 by the names asserted below.
        PopupWindow popup = share(web, R.id.mShare, 3);
        ViewGroup row = (ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.id_horizontalScrollView)).getChildAt(0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) names.append(((TextView) row.getChildAt(i).findViewById(R.id.share_item_tv)).getText()).append(' ');
        assertEquals("微信 朋友圈 QQ 新浪微博 QQ空间 ", names.toString());
        TestSupport.waitForToast("分享成功");
        // After a successful share the popup must no longer be showing.
        assertFalse(popup.isShowing());

        XinWenDetailActivity article = open(XinWenDetailActivity.class, "1003", "tuwen", "sanliantu");
        header(article);
        share(article, R.id.live_detail_share, 3);
        TestSupport.waitForToast("分享成功");

        XinWenImagePagerActivity album = open(XinWenImagePagerActivity.class, "1005", "tuji", "sanliantu");
        TestSupport.waitFor("the album", () -> ((ViewPager1) album.findViewById(R.id.pager)).getAdapter() != null);
        share(album, R.id.live_detail_share, 3);
        TestSupport.waitForToast("分享成功");

        LiveDetailActivity live = open(LiveDetailActivity.class, "2008", "zhibo", "tonglan");
        TestSupport.waitFor("the live page", () -> ((ViewPager) live.findViewById(R.id.live_detail_pager)).getAdapter() != null);
        share(live, R.id.live_detail_share, 3);
        TestSupport.waitForToast("分享成功");
    }

    @Test
    public void aPlatformWithoutItsClientSaysSoAndWithItShares() {
        HtmlDetailActivity a = ePaper();
        // With no clients installed, indexes 0 and 2 each show their own not-installed toast
        // instead of sharing.
        share(a, R.id.mShare, 0);
        TestSupport.waitForToast("你未安装微信应用或者你的微信版本过低，请安装最新正式版微信！");
        share(a, R.id.mShare, 2);
        TestSupport.waitForToast("你未安装QQ应用或者你的QQ版本过低，请安装最新正式版QQ！");

        // Once com.tencent.mobileqq is installed, index 4, the last platform, shares.
        install("com.tencent.mobileqq");
        share(a, R.id.mShare, 4);
        TestSupport.waitForToast("分享成功");
    }
}
