/*
 * Hosts the Mine tab in MainActivity through openTab and reads its views through the fields main
 * and tab. openMineTab must set those fields before text, head or click can be used. The tests
 * cover the logged-out prompts, logging in through a login screen started for a result, and the
 * screen each row starts. They also cover a token the service rejects and the version check. The
 * version check takes the server's version from a system property, which tearDown clears.
 */
package com.cn.weltero.news.mine;

import static com.cn.weltero.news.mine.MineScreens.idle;
import static com.cn.weltero.news.mine.MineScreens.openTab;
import static com.cn.weltero.news.TestSupport.waitForToast;
import static com.cn.weltero.news.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.MainActivity;
import com.cn.weltero.news.activity.user.SettingActivity;
import com.cn.weltero.news.activity.user.UserHistoricalRecordActivity;
import com.cn.weltero.news.activity.user.UserHtmlAboutActivity;
import com.cn.weltero.news.activity.user.UserLoginActivity;
import com.cn.weltero.news.activity.user.UserMineCollectActivity;
import com.cn.weltero.news.activity.user.UserSettingActivity;
import com.cn.weltero.news.activity.user.UserYiJianActivity;
import com.cn.weltero.news.fragment.main.UserFragment;
import com.cn.weltero.news.utils.SharePreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Mine tab as the main screen hosts it: log-in state, its rows and the version check. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Both fields are null until openMineTab sets them.
     */
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    /**
     * Clears the server version, so a value one test sets cannot reach later tests.
     */
    @After
    public void tearDown() {
        System.clearProperty("standin.android.version");
        TestSupport.assertCredentialsOverTls();
    }

    private void openMineTab() {
        main = openTab(R.id.radio_main_foot_user);
        tab = MineScreens.fragment(main, UserFragment.class).getView();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** The resource the head shows: the logged-out code names it by its number. */
    private int head() {
        // Returns the resource id the head drawable was created from; the tests compare it with
        // the fixed number the logged-out code uses.
        return shadowOf(((ImageView) tab.findViewById(R.id.author_head)).getDrawable()).getCreatedFromResId();
    }

    /**
     * idle lets posted work run first; the result is null when the click started no screen, and
     * the logged-out tests assert this.
     */
    private Intent click(int id) {
        tab.findViewById(id).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loggedOutAsksToLogInAndTheLoginResultShowsTheAccount() {
        openMineTab();
        assertEquals("立即登录", text(R.id.tv_login));
        assertEquals("登录查看更多精彩", text(R.id.author_name));
        assertEquals("2.1.5", text(R.id.tv_version_num));
        assertEquals(2131492937, head());

        // History and collections need a log-in: a dialog offers the login screen.
        assertEquals(null, click(R.id.my_lishijilu));
        // History and collections show the same dialog; confirm starts the login screen, and
        // cancel only closes the dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您尚未登录，请先登录", ((TextView) dialog.findViewById(R.id.tv_groupname)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idle();
        assertEquals(null, click(R.id.mycollection));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        idle();

        // The head opens the login screen for a result; logging in there shows the account here.
        tab.findViewById(R.id.icon_head_relate).performClick();
        // The head starts the login screen for a result, so the tab updates only when that result
        // is delivered.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), forResult.intent.getComponent().getClassName());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, forResult.intent).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the log-in", login::isFinishing);
        // Delivers the login screen's result code and Intent back to main, which makes the tab
        // show the account.
        shadowOf(main).receiveResult(forResult.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("体育迷", text(R.id.tv_login));
        assertEquals("ID:" + SharePreferences.getUserId(main, ""), text(R.id.author_name));
        // Checks that a user id follows the three-character "ID:" prefix.
        assertTrue(text(R.id.author_name).length() > 3);
    }

    @Test
    public void loggedInShowsTheAccountAndTheRowsOpenTheirScreens() {
        TestSupport.logIn();
        openMineTab();
        assertEquals("体育迷", text(R.id.tv_login));
        assertEquals("ID:" + SharePreferences.getUserId(main, ""), text(R.id.author_name));

        // Pairs each row's view id with the screen that a logged-in click on that row must start.
        Object[][] rows = {
                {R.id.icon_head_relate, UserSettingActivity.class}, {R.id.my_lishijilu, UserHistoricalRecordActivity.class},
                {R.id.mycollection, UserMineCollectActivity.class}, {R.id.yijian, UserYiJianActivity.class},
                {R.id.rl_setting, SettingActivity.class}, {R.id.guanyu, UserHtmlAboutActivity.class}};
        for (Object[] row : rows) {
            assertEquals(((Class<?>) row[1]).getName(), click((Integer) row[0]).getComponent().getClassName());
        }
    }

    @Test
    public void aThirdPartyUserShowsThatAccountsName() {
        // A Weibo log-in stores a nickname, and the tab shows that nickname in place of the fixed
        // one.
        MineScreens.weiboLogIn("mine-tab-weibo");
        String name = (String) SharePreferences.getNickname(RuntimeEnvironment.getApplication(), "");
        assertFalse(name.isEmpty());
        openMineTab();
        assertEquals(name, text(R.id.tv_login));
        assertNotEquals("ID:", text(R.id.author_name));
    }

    @Test
    public void aSessionTheServiceNoLongerHoldsShowsLoggedOut() {
        TestSupport.logIn();
        // A token the service does not hold; the tab's log-in check should clear the session.
        SharePreferences.setToken(RuntimeEnvironment.getApplication(), "expired");
        openMineTab();
        // The default of true means the wait ends only once the isLogin flag has really been
        // stored as false.
        waitFor("the log-in check", () -> !(Boolean) SharePreferences.getIsLoginApp(main, "isLogin", true));
        assertEquals("立即登录", text(R.id.tv_login));
        assertEquals(2131492937, head());
        assertEquals("登录查看更多精彩", text(R.id.author_name));
        tab.findViewById(R.id.icon_head_relate).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aNewerVersionShowsTheServicesDialogWhichOpensTheDownload() {
        // The server reports 2.1.6, which is newer than the app's 2.1.5, so a click on the version
        // row shows the service's update dialog.
        System.setProperty("standin.android.version", "2.1.6");
        openMineTab();
        tab.findViewById(R.id.user_fragment_version).performClick();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("修复了已知问题，优化了阅读体验。", ((TextView) dialog.findViewById(R.id.tv_groupname)).getText().toString());
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
        // Confirming starts a VIEW Intent whose data is the download URL.
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.portal.example/images/app-xty.apk", download.getDataString());
    }

    @Test
    public void theSameVersionSaysThereIsNoUpdate() {
        // With no server version set, the check finds the app's own version, toasts that there is
        // no update, and shows no dialog.
        openMineTab();
        tab.findViewById(R.id.user_fragment_version).performClick();
        waitForToast("没有版本更新");
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aServerVersionWithATwoDigitPartIsComparedPartByPart() {
        // Part by part, the first parts 1 and 2 already decide, so 1.10.0 counts as older and no
        // dialog appears.
        System.setProperty("standin.android.version", "1.10.0"); // older than 2.1.5
        openMineTab();
        tab.findViewById(R.id.user_fragment_version).performClick();
        waitForToast("没有版本更新");
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aLoginPromptClosedByTheBackKeyComesAgain() {
        openMineTab();
        click(R.id.my_lishijilu);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling stands for the back key; the next row still shows a new dialog, not the
        // closed one.
        first.cancel(); // the back key
        idle();
        click(R.id.mycollection);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != first && again.isShowing());
    }
}
