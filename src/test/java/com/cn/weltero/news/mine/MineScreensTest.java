/*
 * Checks the screens that the Mine tab's rows lead to, each built directly with Robolectric. These
 * are feedback, settings and the two about pages. Feedback checks blank input, the 300-character
 * cap and sending. Settings covers the Wi-Fi play switch stored in SharePreferences, the image
 * cache size and clearing it, and the privacy dialog. The backend starts before each test and the
 * TLS check runs after each. findWebView walks a dialog's view tree to reach the WebView that the
 * privacy dialog loads.
 */
package com.cn.weltero.news.mine;

import static com.cn.weltero.news.mine.MineScreens.idle;
import static com.cn.weltero.news.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.user.SettingActivity;
import com.cn.weltero.news.activity.user.UserAboutActivity;
import com.cn.weltero.news.activity.user.UserHtmlAboutActivity;
import com.cn.weltero.news.activity.user.UserYiJianActivity;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.UniversalImageLoadTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens the Mine tab's rows open: feedback, settings and the two about pages. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void credentialsTravelOverTls() {
        TestSupport.assertCredentialsOverTls();
    }

    /**
     * Casts the view to TextView, so the id must name a TextView or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Logs in first, because sending is a logged-in action here.
     */
    @Test
    public void feedbackCountsToItsLimitRefusesNothingAndSends() {
        TestSupport.logIn();
        UserYiJianActivity screen = Robolectric.buildActivity(UserYiJianActivity.class).setup().get();
        assertEquals("问题反馈", text(screen, R.id.tv_usual_activity_head));
        EditText input = screen.findViewById(R.id.et_yijian);

        // Text made only of spaces is refused with a toast, and nothing is sent.
        input.setText("   ");
        screen.findViewById(R.id.btn_call_back).performClick();
        assertEquals("输入反馈意见", ShadowToast.getTextOfLatestToast());

        // 301 characters go in; the field keeps 300, the counter reads 300/300, and a toast names
        // the limit.
        char[] tooLong = new char[301];
        Arrays.fill(tooLong, '好');
        input.setText(new String(tooLong));
        assertEquals(300, input.length());
        assertEquals("300/300", text(screen, R.id.word_num));
        assertEquals("最多可输入300个字符", ShadowToast.getTextOfLatestToast());

        // The counter counts characters: the seven Chinese characters show as 7/300.
        input.setText("列表加载有点慢");
        assertEquals("7/300", text(screen, R.id.word_num));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btn_call_back).performClick();
        waitForToast("提交成功");
        assertTrue(screen.isFinishing());
    }

    /**
     * The switch starts off, and turning it on shows the on image and stores isWiFiPlay as true.
     */
    @Test
    public void theWifiPlaySwitchIsStoredAndShownAgain() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_switch_btn_off2).getVisibility());
        screen.findViewById(R.id.iv_switch2).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_switch_btn_on2).getVisibility());
        assertEquals(true, SharePreferences.get(screen, "isWiFiPlay", false));

        // A new screen reads the stored value, so it shows on and hides off.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_switch_btn_on2).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.iv_switch_btn_off2).getVisibility());
    }

    /**
     * Writes a known cache file and checks the size the settings screen shows for it.
     */
    @Test
    public void theCacheSizeIsShownAndClearingEmptiesIt() throws Exception {
        // The cache directory is emptied first, so the shown size counts only the file written
        // below.
        File cache = UniversalImageLoadTool.getCacheFile();
        cache.mkdirs();
        for (File f : cache.listFiles()) f.delete();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture"))) {
            // 2560 bytes / 1024 = 2.5, which the screen shows as 2.5KB.
            out.write(new byte[2560]);
        }
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.5KB", text(screen, R.id.tv_cache_size));

        // Clearing toasts success and shows 0.0KB; a new screen measures again and also finds
        // 0.0KB.
        screen.findViewById(R.id.clear).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0KB", text(screen, R.id.tv_cache_size));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("0.0KB", text(again, R.id.tv_cache_size));
    }

    @Test
    public void privacyOpensInItsDialogAndAboutShowsTheVersion() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The privacy link opens a dialog, and the URL its WebView last loaded is checked.
        screen.findViewById(R.id.tv_ysxy).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals("https://www.portal.example/fz/mzsm/202001/t20200116_58342.html", shadowOf(findWebView(privacy.getWindow().getDecorView())).getLastLoadedUrl());

        screen.findViewById(R.id.about).performClick();
        Intent about = shadowOf(screen).getNextStartedActivity();
        // The about screen is built from the Intent the settings screen started, so it gets the
        // same extras.
        UserAboutActivity aboutScreen = Robolectric.buildActivity(UserAboutActivity.class, about).setup().get();
        assertEquals("关于", text(aboutScreen, R.id.tv_usual_activity_head));
        assertEquals("版本2.1.5", text(aboutScreen, R.id.tv_version));
    }

    @Test
    public void theMineTabsAboutShowsThePageShippedWithTheApp() throws Exception {
        // The Mine tab's about row opens this screen, which loads a page from the app's assets.
        UserHtmlAboutActivity screen = Robolectric.buildActivity(UserHtmlAboutActivity.class).setup().get();
        assertEquals("关于", text(screen, R.id.tv_usual_activity_head));
        WebView page = screen.findViewById(R.id.about_webView);
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
        // Reads the same asset to check that it names the app.
        try (InputStream in = screen.getAssets().open("about.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("体育报"));
        }
        screen.findViewById(R.id.main_title_back).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * Searches depth-first and returns the first WebView found, or null when the tree holds none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
