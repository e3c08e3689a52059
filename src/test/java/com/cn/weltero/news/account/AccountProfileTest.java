/*
 * Tests the account screen reached from the main screen's user tab, the editors it opens, the
 * password change and key activation. Tests log in as the seed user with TestSupport.logIn, or
 * register a number from freshPhone so they can change an account of their own. They click through
 * the screens, build each started activity from its intent with next, and pause and resume the
 * screen underneath as the system would, so that it re-reads its values. Assertions cover toasts,
 * preferences, screen text and which activity was started; three tests also end with the TLS check
 * on credentials.
 */
package com.cn.weltero.news.account;

import static com.cn.weltero.news.TestSupport.waitForToast;
import static com.cn.weltero.news.account.AccountFlows.build;
import static com.cn.weltero.news.account.AccountFlows.click;
import static com.cn.weltero.news.account.AccountFlows.flag;
import static com.cn.weltero.news.account.AccountFlows.freshPhone;
import static com.cn.weltero.news.account.AccountFlows.logIn;
import static com.cn.weltero.news.account.AccountFlows.logInOk;
import static com.cn.weltero.news.account.AccountFlows.next;
import static com.cn.weltero.news.account.AccountFlows.pref;
import static com.cn.weltero.news.account.AccountFlows.register;
import static com.cn.weltero.news.account.AccountFlows.text;
import static com.cn.weltero.news.account.AccountFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.MainActivity;
import com.cn.weltero.news.activity.user.UserActivateActivity;
import com.cn.weltero.news.activity.user.UserActivateInfoActivity;
import com.cn.weltero.news.activity.user.UserChangeNameActivity;
import com.cn.weltero.news.activity.user.UserChangePsdActivity;
import com.cn.weltero.news.activity.user.UserChangeTheAddressActivity;
import com.cn.weltero.news.activity.user.UserChangeTheDutyActivity;
import com.cn.weltero.news.activity.user.UserChangeTheNameActivity;
import com.cn.weltero.news.activity.user.UserChangeTheUnitActivity;
import com.cn.weltero.news.activity.user.UserSettingActivity;
import com.cn.weltero.news.utils.SharePreferences;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** The account screen, its editors, the password change, activation. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    @Before
    public void setUp() {
        // This class has no @After, so the tests that check TLS call the check themselves at their
        // end.
        TestSupport.startBackend();
    }

    @Test
    public void accountScreenFromTheMineTabShowsTheProfileOpensTheEditorsAndLogsOut() {
        TestSupport.logIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.radio_main_foot_user);
        // Runs what the tab click posted, so the user tab is showing before its header is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(main.get(), R.id.icon_head_relate);
        // The main screen is paused while the settings screen is in front, so the resume further
        // down triggers its refresh.
        main.pause();
        UserSettingActivity set = next(main.get(), UserSettingActivity.class);
        assertEquals("体育迷", text(set, R.id.tv_nickname));
        assertEquals("体育迷", text(set, R.id.my_name));

        Object[][] rows = {{R.id.rl_nickname, UserChangeNameActivity.class}, {R.id.rl_name, UserChangeTheNameActivity.class},
                {R.id.rl_unit, UserChangeTheUnitActivity.class}, {R.id.rl_duty, UserChangeTheDutyActivity.class},
                {R.id.rl_address, UserChangeTheAddressActivity.class}, {R.id.rl_activate, UserActivateActivity.class},
                {R.id.rl_change_psd, UserChangePsdActivity.class}};
        // Keeps the intent from the last row, the password-change row, whose extras are checked
        // after the loop.
        Intent started = null;
        for (Object[] row : rows) {
            click(set, (Integer) row[0]);
            started = shadowOf(set).getNextStartedActivity();
            // The settings screen stays open throughout the loop, so each click starts the next
            // editor from it.
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
        assertEquals("13800138000", started.getStringExtra("phonenum"));
        assertEquals("体育迷", started.getStringExtra("nickname"));

        // The log out is confirmed by its toast; after it the settings screen finishes and the
        // stored token is empty.
        click(set, R.id.btn_logout);
        waitForToast("已退出登录");
        assertTrue(set.isFinishing());
        assertFalse(flag("isLogin"));
        assertEquals("", pref("token"));
        // On resume the main screen reads the logged-out state and shows the texts for a user who
        // is not logged in.
        main.resume();
        assertEquals("立即登录", text(main.get(), R.id.tv_login));
        assertEquals("登录查看更多精彩", text(main.get(), R.id.author_name));
        TestSupport.assertCredentialsOverTls();
    }

    @Test
    public void editorsSaveTheProfileAndTheAccountScreenShowsIt() {
        // A fresh number, so this test's registration and nickname collide with none made earlier
        // in the JVM.
        String phone = freshPhone();
        register(phone, "abc12345");
        ActivityController<UserSettingActivity> controller = Robolectric.buildActivity(UserSettingActivity.class).setup();
        UserSettingActivity set = controller.get();
        // Each row holds the settings row to click, the editor it opens, the text to enter, the
        // preference key it saves to and the settings view that shows it; the nickname ends with
        // the number's last four digits, so it differs for each registration.
        Object[][] editors = {
                {R.id.rl_name, UserChangeTheNameActivity.class, "张三", "the_name", R.id.my_name},
                {R.id.rl_unit, UserChangeTheUnitActivity.class, "体育报社", "the_unit", R.id.gongsi},
                {R.id.rl_duty, UserChangeTheDutyActivity.class, "记者", "the_duty", R.id.zhiwu},
                {R.id.rl_address, UserChangeTheAddressActivity.class, "北京市朝阳区体育路1号", "the_address", R.id.dizhi},
                {R.id.rl_nickname, UserChangeNameActivity.class, "跑者" + phone.substring(7), "nickname", R.id.tv_nickname}};
        for (Object[] e : editors) {
            click(set, (Integer) e[0]);
            @SuppressWarnings("unchecked")
            Activity editor = next(set, (Class<? extends Activity>) e[1]);
            // Pausing the settings screen while the editor is in front lets the resume below
            // reload the saved value.
            controller.pause();
            // Every editor answers with the same toast; without the reset, the wait below would
            // succeed on the previous editor's toast.
            ShadowToast.reset();
            type(editor, R.id.et_username, (String) e[2]);
            click(editor, R.id.tv_right);
            waitForToast("修改成功");
            assertTrue(editor.isFinishing());
            controller.resume();
            // Checks both the stored value and that the resumed settings screen shows it.
            assertEquals(e[2], pref((String) e[3]));
            assertEquals(e[2], text(set, (Integer) e[4]));
        }
        TestSupport.assertCredentialsOverTls();
    }

    @Test
    public void nicknameTakenByAnotherUserIsRefused() {
        register(freshPhone(), "abc12345");
        String mine = pref("nickname");
        Activity editor = build(UserChangeNameActivity.class, new Intent());
        // The editor opens filled with the current nickname.
        assertEquals(mine, text(editor, R.id.et_username));
        type(editor, R.id.et_username, "");
        click(editor, R.id.tv_right);
        // Empty input is refused at once, with no wait, before any request.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // This is the seed user's nickname, so the backend refuses it for the newly registered
        // account.
        type(editor, R.id.et_username, "体育迷");
        click(editor, R.id.tv_right);
        waitForToast("该昵称已被使用");
        assertFalse(editor.isFinishing());
        assertEquals(mine, pref("nickname"));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        String phone = freshPhone();
        register(phone, "old12345");
        UserSettingActivity set = build(UserSettingActivity.class, new Intent());
        click(set, R.id.rl_change_psd);
        UserChangePsdActivity psd = next(set, UserChangePsdActivity.class);
        // The same screen is reused after the refusal; changePassword retypes all three fields.
        changePassword(psd, "wrong123", "new12345", "new12345");
        waitForToast("原密码错误");
        assertFalse(psd.isFinishing());
        changePassword(psd, "old12345", "new12345", "new12345");
        waitForToast("密码修改成功");
        assertTrue(psd.isFinishing());
        // A successful change also updates the stored password.
        assertEquals("new12345", SharePreferences.getPassWord(RuntimeEnvironment.getApplication(), ""));
        logInOk(phone, "new12345");
        // The old password is now refused by the backend.
        logIn(phone, "old12345");
        waitForToast("密码错误");
        TestSupport.assertCredentialsOverTls();
    }

    @Test
    public void changePasswordChecksItsInput() {
        // No log in is needed: every case is refused before any request, so each toast is read
        // right after the click.
        UserChangePsdActivity psd = build(UserChangePsdActivity.class, new Intent());
        // Each row holds the old password, the new one, its repeat and the expected toast, which
        // is compared exactly, spaces included.
        String[][] cases = {{"", "new12345", "new12345", "原密码不能为空"}, {"old12345", "", "", "新密码不能为空"},
                {"old12345", "new12345", "", "请再次输入新密码 "}, {"old12345", "new12", "new12", "密码最少6位"},
                {"old12345", "12345678901234567", "12345678901234567", "密码最多16位"},
                {"old12345", "old12345", "old12345", "新密码不能跟旧密码相同"},
                {"old12345", "new12345", "new12346", "两次输入的密码不相同"}};
        for (String[] c : cases) {
            changePassword(psd, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void activationNeedsALogInAndTheRightKey() throws Exception {
        // Without a log in the key is refused at once, before any request.
        UserActivateActivity out = build(UserActivateActivity.class, new Intent());
        type(out, R.id.et_activate, "XTY-2024-0001");
        click(out, R.id.ig_activate);
        assertEquals("用户没有登录", ShadowToast.getTextOfLatestToast());

        TestSupport.logIn();
        UserSettingActivity set = build(UserSettingActivity.class, new Intent());
        click(set, R.id.rl_activate);
        UserActivateActivity act = next(set, UserActivateActivity.class);
        type(act, R.id.et_activate, "XTY-0000");
        click(act, R.id.ig_activate);
        // The backend does not know this key yet, so it is refused asynchronously.
        waitForToast("激活码错误，重新输入");
        // Only after this call does the backend hold the key.
        sellKey("XTY-2024-0001");
        // The key is typed with surrounding spaces and is still accepted.
        type(act, R.id.et_activate, " XTY-2024-0001 ");
        click(act, R.id.ig_activate);
        // The info screen starts only after the backend's answer; peek leaves the intent in place
        // for next to take.
        TestSupport.waitFor("the info screen", () -> shadowOf(act).peekNextStartedActivity() != null);
        UserActivateInfoActivity info = next(act, UserActivateInfoActivity.class);
        click(info, R.id.ig_activate_tj);
        assertEquals("完成激活", ShadowToast.getTextOfLatestToast());
        // Submitting on the info screen finishes the activation screen too.
        assertTrue(info.isFinishing() && act.isFinishing());
        // Completing the activation sets is_request_zhiku in the zhiku preferences.
        assertTrue(info.getSharedPreferences("zhiku", Context.MODE_PRIVATE).getBoolean("is_request_zhiku", false));
    }

    /**
     * The stand-in sells no activation key: only this test-side code issues one, as the seller
     * would once a reader paid.
     */
    @SuppressWarnings("unchecked")
    private static void sellKey(String key) throws Exception {
        // Reads the backend's static users object by reflection, then the keys field declared on
        // that object's type, and adds the key to the live set.
        Field users = StandIn.class.getDeclaredField("users");
        users.setAccessible(true);
        Field keys = users.getType().getDeclaredField("keys");
        keys.setAccessible(true);
        ((Set<String>) keys.get(users.get(null))).add(key);
    }

    /**
     * Fills the three fields and submits without waiting; callers read or await the toast
     * themselves.
     */
    private static void changePassword(UserChangePsdActivity psd, String old, String fresh, String again) {
        type(psd, R.id.cet_old_password, old);
        type(psd, R.id.cet_new_password, fresh);
        type(psd, R.id.cet_new_password_angin, again);
        click(psd, R.id.btn_change_psd);
    }

    @Test
    public void theActivationInfoScreenClosesWhenTheActivationScreenIsGone() {
        // as after a process restore, when only the info screen comes back
        UserActivateActivity.instance = null;
        // Built from an empty intent while the activation screen's instance is cleared, the info
        // screen must still finish when its button is pressed.
        UserActivateInfoActivity info = build(UserActivateInfoActivity.class, new Intent());
        click(info, R.id.ig_activate_tj);
        assertTrue(info.isFinishing());
    }
}
