/*
 * Tests the login screen against the backend that each test starts: password log in, the screen's
 * input checks, the recent-account popup, third-party log in, and the helper activity that records
 * one. Each test drives the real activities through the AccountFlows helpers and waits on the main
 * looper with TestSupport.waitFor for asynchronous answers. It then checks the activity's result,
 * its latest toast and the values saved through SharePreferences. The @After method fails any test
 * during which a password or user token went to the backend without TLS.
 */
package com.cn.weltero.news.account;

import static com.cn.weltero.news.TestSupport.waitFor;
import static com.cn.weltero.news.TestSupport.waitForToast;
import static com.cn.weltero.news.account.AccountFlows.build;
import static com.cn.weltero.news.account.AccountFlows.click;
import static com.cn.weltero.news.account.AccountFlows.flag;
import static com.cn.weltero.news.account.AccountFlows.logIn;
import static com.cn.weltero.news.account.AccountFlows.pref;
import static com.cn.weltero.news.account.AccountFlows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.ThirdLoginEmptyActivity2;
import com.cn.weltero.news.activity.user.UserLoginActivity;
import com.cn.weltero.news.utils.SharePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with a password, recent accounts, third-party log in. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /**
     * Runs before every test, so each starts with the backend up, the key store provider installed
     * and the cleartext record cleared.
     */
    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void credentialsTravelOverTls() {
        TestSupport.assertCredentialsOverTls();
    }

    @Test
    public void rightPasswordStoresTheSessionAndAnswersZero() {
        // A non-empty value is stored first, so the emptiness awaited below shows that the log in
        // overwrote it.
        SharePreferences.setCollectIDs(RuntimeEnvironment.getApplication(), "stale");
        UserLoginActivity login = logIn("13800138000", "123456");
        // the seed user has collected nothing: the fetched ids replace the stale ones
        waitFor("the collected ids", () -> pref("collect_ids").isEmpty());
        // logIn returns right after the click, so the finish can only be seen after the wait.
        assertTrue(login.isFinishing());
        // Password log in answers result code 0 with the name under "mUserName"; the third-party
        // test expects code 1 and "userName".
        assertEquals(0, shadowOf(login).getResultCode());
        assertEquals("体育迷", shadowOf(login).getResultIntent().getStringExtra("mUserName"));
        assertTrue(flag("isLogin"));
        assertFalse(pref("token").isEmpty());
        assertTrue(pref("userId").matches("\\d+"));
        assertEquals("体育迷", pref("nickname"));
        // the file keeps the password sealed; the app reads it back, and reads a plain one that an
        // earlier version stored, which it then seals
        assertFalse(pref("password").contains("123456"));
        assertEquals("123456", SharePreferences.getPassWord(RuntimeEnvironment.getApplication(), ""));
        // Writing a plain value straight into the file stands for a password stored unsealed; the
        // first read returns it and rewrites it sealed, as the next assertion checks.
        SharePreferences.set(RuntimeEnvironment.getApplication(), "password", "654321");
        assertEquals("654321", SharePreferences.getPassWord(RuntimeEnvironment.getApplication(), ""));
        assertFalse(pref("password").contains("654321"));
        assertEquals("654321", SharePreferences.getPassWord(RuntimeEnvironment.getApplication(), ""));
    }

    @Test
    public void wrongPasswordShowsTheServiceMessage() {
        UserLoginActivity login = logIn("13800138000", "654321");
        // The backend rejects the wrong password, so the toast arrives asynchronously and has to
        // be awaited.
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(flag("isLogin"));
    }

    @Test
    public void inputChecksStopTheLogInWithTheirMessages() {
        // Each row holds an account, a password and the expected toast; the toast is read right
        // after the click, without waiting, so these checks must run before any request is made.
        String[][] cases = {
                {"", "123456", "手机号不能为空"},
                {"1380013", "123456", "输入号码格式不正确"},
                {"a@b.cn", "", "密码不能为空"},
                {"13800138000", "12345", "密码最少为6位"},
                {"13800138000", "12345678901234567", "密码最多为16位"},
        };
        for (String[] c : cases) {
            UserLoginActivity login = logIn(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(login.isFinishing());
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app refuses before sending anything; the valid credentials
        // make sure this message comes from the network check alone.
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn("13800138000", "123456");
        assertEquals("无网络连接，请检查网络状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentAccountIsOfferedAndPickingItFillsTheField() {
        TestSupport.logIn();
        // A new login screen after the seed user's log in, so its recent list holds exactly that
        // one account.
        UserLoginActivity login = build(UserLoginActivity.class, new Intent());
        click(login, R.id.iv_show_recent_account);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.lv_recent_account);
        assertEquals(1, list.getAdapter().getCount());
        // getView builds a fresh row outside the list, so the click reaches a listener on the row
        // itself rather than one on the ListView.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("13800138000", text(login, R.id.et_username));
        assertFalse(popup.isShowing());
    }

    @Test
    public void thirdPartyLogInNeedsTheClientThenStoresTheSessionAndAnswersOne() {
        UserLoginActivity login = build(UserLoginActivity.class, new Intent());
        // Nothing is installed in the test package manager yet, so this button is refused with a
        // toast and the screen stays open.
        click(login, R.id.ll_login_weixin);
        assertEquals("你还没有未安装微信应用或者你的微信版本过低，请安装最新正式版微信！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package under this name in the shadow package manager is what lets the
        // second button go ahead.
        shadowOf(login.getPackageManager()).installPackage(qq);
        click(login, R.id.ll_login_qq);
        waitFor("the third-party log-in", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(login).getResultCode());
        String name = shadowOf(login).getResultIntent().getStringExtra("userName");
        assertTrue(name.startsWith("QQ用户"));
        assertEquals(name, pref("nickname"));
        // This log in is expected to set weixinLogin as well as isLogin, and to save its token
        // under both token keys.
        assertTrue(flag("isLogin") && flag("weixinLogin"));
        assertFalse(pref("token").isEmpty());
        assertEquals(pref("token"), pref("weixinToken"));
    }

    @Test
    public void thirdLoginEmptyActivityRecordsTheLogInAndClosesTheLogInScreen() {
        // A real session token is needed for the helper activity to act on.
        TestSupport.logIn();
        String token = pref("token");
        // The login screen is built first, so the helper has an open login screen to close.
        UserLoginActivity login = build(UserLoginActivity.class, new Intent());
        ThirdLoginEmptyActivity2 empty = build(ThirdLoginEmptyActivity2.class, new Intent()
                .putExtra("token", token).putExtra("nickName", "小明").putExtra("headImg", "").putExtra("platform", "QQ"));
        waitForToast("QQ登录成功");
        assertTrue(empty.isFinishing());
        assertTrue(login.isFinishing());
        // The stored name is the account's own, not the nickName extra passed to the helper.
        assertEquals("体育迷", pref("the_name"));
        assertEquals("QQ", pref("thirdLoginName"));
    }
}
