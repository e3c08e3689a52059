/*
 * Drives the account screens in Robolectric against the backend that starts before each test, then
 * checks after each test that credentials went over TLS. Each test builds an activity, types and
 * clicks through the shared AccountFlows helpers, follows the activity it started with next, and
 * asserts on toasts, finishing state and stored preferences. The bind and find-password paths end
 * by logging in with the password just set. Two tests walk the validation messages of the register
 * and find-password screens case by case, feeding rows of input and expected toast.
 */
package com.cn.weltero.news.account;

import static com.cn.weltero.news.TestSupport.waitFor;
import static com.cn.weltero.news.TestSupport.waitForToast;
import static com.cn.weltero.news.account.AccountFlows.build;
import static com.cn.weltero.news.account.AccountFlows.click;
import static com.cn.weltero.news.account.AccountFlows.flag;
import static com.cn.weltero.news.account.AccountFlows.freshPhone;
import static com.cn.weltero.news.account.AccountFlows.logInOk;
import static com.cn.weltero.news.account.AccountFlows.next;
import static com.cn.weltero.news.account.AccountFlows.pref;
import static com.cn.weltero.news.account.AccountFlows.register;
import static com.cn.weltero.news.account.AccountFlows.sendCodeAndAgree;
import static com.cn.weltero.news.account.AccountFlows.setPassword;
import static com.cn.weltero.news.account.AccountFlows.smsCode;
import static com.cn.weltero.news.account.AccountFlows.text;
import static com.cn.weltero.news.account.AccountFlows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.user.UserFindPasswordOneActivity;
import com.cn.weltero.news.activity.user.UserLoginActivity;
import com.cn.weltero.news.activity.user.UserRegActivity;
import com.cn.weltero.news.activity.user.UserRegYanZhengActivity;
import com.cn.weltero.news.activity.user.UserRegYanZhengActivity_FindPassword;
import com.cn.weltero.news.listener.UmUserinfoListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, bind a phone, find the password; the checks of those screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    @Before
    public void setUp() {
        // Runs before every test so the screens' network calls have a backend to reach.
        TestSupport.startBackend();
    }

    @After
    public void credentialsTravelOverTls() {
        // JUnit runs this after each test, including one whose assertions failed, so every test's
        // traffic is checked for credentials sent without TLS.
        TestSupport.assertCredentialsOverTls();
    }

    @Test
    public void registerFromTheLogInScreenLogsTheNewUserIn() {
        UserLoginActivity login = build(UserLoginActivity.class, new Intent());
        click(login, R.id.btn_register);
        UserRegActivity reg = next(login, UserRegActivity.class);
        assertEquals("注册", text(reg, R.id.textView6));
        String phone = freshPhone();
        // Requesting the code starts the button's countdown, so the button shows a waiting label
        // and stops taking clicks.
        sendCodeAndAgree(reg, phone);
        assertTrue(text(reg, R.id.bt_getyanzhengma).endsWith("秒后可重新发送"));
        assertFalse(reg.findViewById(R.id.bt_getyanzhengma).isClickable());
        // Advancing the main looper's clock by 61 seconds lets the countdown run out without real
        // waiting; after it the button shows the resend label and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", text(reg, R.id.bt_getyanzhengma));
        assertTrue(reg.findViewById(R.id.bt_getyanzhengma).isClickable());

        // The password step opens the verification screen, which must show the phone the code went
        // to.
        Activity yz = setPassword(reg, UserRegYanZhengActivity.class, "abc12345");
        assertEquals(phone, text(yz, R.id.yanzheng_fasong));
        waitForToast("注册成功");
        // Success closes the whole chain of screens back through the log-in screen, not only the
        // one that was on top.
        assertTrue(yz.isFinishing() && reg.isFinishing() && login.isFinishing());
        assertTrue(flag("isLogin"));
        // The default nickname is a fixed prefix plus the phone from index 7; for an 11-digit
        // number such as 13800138000, substring(7) gives "8000", the last four digits.
        assertEquals("用户" + phone.substring(7), pref("nickname"));
        // stored as text, as the log-in screen stores it and the Mine tab reads it
        assertTrue(pref("userId").matches("\\d+"));
    }

    @Test
    public void bindModeEndsInBindingThePhoneToTheThirdPartyAccount() {
        UserLoginActivity login = build(UserLoginActivity.class, new Intent());
        // Registers a package with this name in the shadow package manager, so the log-in screen
        // sees the third-party app as installed when its button is clicked.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(login.getPackageManager()).installPackage(qq);
        click(login, R.id.ll_login_qq);
        // waitFor polls until the log-in screen finishes, which marks the third-party log-in as
        // done.
        waitFor("the third-party log-in", login::isFinishing);

        // an identity the service does not accept: the listener opens registration in bind mode
        UserLoginActivity again = build(UserLoginActivity.class, new Intent());
        // Calls the user-info listener directly with this map, as if the platform had returned it;
        // the empty icon URL and the token are enough for the listener to go on.
        Map<String, String> data = new HashMap<>();
        data.put("name", "无名");
        data.put("iconurl", "");
        data.put("access_token", "t");
        new UmUserinfoListener(again).onComplete(SHARE_MEDIA.QQ, 0, data);
        // The listener starts the next screen asynchronously, so the test waits until an activity
        // has been started.
        waitFor("the bind screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        UserRegActivity reg = next(again, UserRegActivity.class);
        // Bind mode reaches the register screen only through the "type" extra, and that extra
        // changes the title.
        assertEquals("bind", reg.getIntent().getStringExtra("type"));
        assertEquals("绑定手机", text(reg, R.id.textView6));

        String phone = freshPhone();
        sendCodeAndAgree(reg, phone);
        Activity yz = setPassword(reg, UserRegYanZhengActivity.class, "bind1234");
        waitForToast("手机绑定成功");
        assertTrue(yz.isFinishing() && reg.isFinishing());
        // the phone and password now log in to the third-party account
        logInOk(phone, "bind1234");
    }

    @Test
    public void findPasswordSetsANewOneThatLogsIn() {
        String phone = freshPhone();
        // Registers the phone first so the find-password screen works on an account that exists
        // with a known old password.
        register(phone, "old12345");
        UserLoginActivity login = build(UserLoginActivity.class, new Intent());
        click(login, R.id.btn_find_psw);
        UserFindPasswordOneActivity find = next(login, UserFindPasswordOneActivity.class);
        assertEquals("找回密码", text(find, R.id.textView6));
        sendFindCode(find, phone);
        // smsCode reads the code the backend issued for this phone, so the reset uses the real
        // code.
        type(find, R.id.et_duanxin_number, smsCode(phone));
        type(find, R.id.et_psw, "new12345");
        click(find, R.id.btn_register);
        waitForToast("密码重置成功");
        assertTrue(find.isFinishing());
        logInOk(phone, "new12345");

        // the two-step variant, started with its extras from the find-password screen
        UserFindPasswordOneActivity find2 = build(UserFindPasswordOneActivity.class, new Intent());
        sendFindCode(find2, phone);
        // Builds the second-step screen by hand with the extras the first step would pass; the
        // code goes in "identify", and the other two code extras are empty.
        Activity two = build(UserRegYanZhengActivity_FindPassword.class, new Intent(find2, UserRegYanZhengActivity_FindPassword.class)
                .putExtra("phonenum", phone).putExtra("identify", smsCode(phone)).putExtra("yanzhengma", "").putExtra("yzCode", ""));
        type(two, R.id.et_psw1, "two12345");
        type(two, R.id.et_psw2, "two12345");
        click(two, R.id.btn_register);
        waitForToast("修改成功");
        // Success finishes the second step and the first-step screen that led to it.
        assertTrue(two.isFinishing() && find2.isFinishing());
        logInOk(phone, "two12345");
    }

    @Test
    public void registerScreensCheckTheirInputAndTheCode() {
        // Started directly in register mode, so the checks run without passing through the log-in
        // screen.
        UserRegActivity reg = build(UserRegActivity.class, new Intent().putExtra("type", "register"));
        click(reg, R.id.btn_register);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Seven digits fail the phone-number format check, so the code request is refused locally.
        type(reg, R.id.et_phone_number, "1390000");
        click(reg, R.id.bt_getyanzhengma);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // a registered phone: the service refuses and the countdown stops
        type(reg, R.id.et_phone_number, "13800138000");
        click(reg, R.id.bt_getyanzhengma);
        waitForToast("该手机号已注册");
        assertEquals("重新获取验证码", text(reg, R.id.bt_getyanzhengma));
        // With a valid phone but no code typed, the register button stops at the empty-code check.
        click(reg, R.id.btn_register);
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());

        String phone = freshPhone();
        sendCodeAndAgree(reg, phone);
        // Types a code that cannot match the real one: 000001 when the issued code is 000000,
        // otherwise 000000.
        type(reg, R.id.et_duanxin_number, smsCode(phone).equals("000000") ? "000001" : "000000");
        // Refusing the agreement leaves the box unchecked, so the next click stops at the
        // agreement check.
        AccountFlows.answerAgreement(reg, R.id.btn_refuse);
        click(reg, R.id.btn_register);
        assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        click(reg, R.id.btn_register);
        Activity yz = next(reg, UserRegYanZhengActivity.class);
        // Each row holds two password entries and the toast expected for them: a mismatch, 5
        // characters under the 6 minimum, empty entries, and 17 characters over the 16 maximum.
        String[][] cases = {{"abc12345", "abc12346", "两次输入的密码不相同"}, {"abc12", "abc12", "密码最少为6位"},
                {"", "", "密码不能为空"}, {"12345678901234567", "12345678901234567", "密码最多为16位"}};
        for (String[] c : cases) {
            type(yz, R.id.et_psw1, c[0]);
            type(yz, R.id.et_psw2, c[1]);
            click(yz, R.id.btn_register);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        type(yz, R.id.et_psw1, "abc12345");
        type(yz, R.id.et_psw2, "abc12345");
        click(yz, R.id.btn_register);
        // The passwords now pass, so the wrong code reaches the service and is refused; the screen
        // stays open and no log-in is stored.
        waitForToast("手机验证码错误");
        assertFalse(yz.isFinishing());
        assertFalse(flag("isLogin"));
    }

    @Test
    public void findPasswordChecksItsInputAndTheCode() {
        UserFindPasswordOneActivity find = build(UserFindPasswordOneActivity.class, new Intent());
        // Each row holds the phone, the code, the password and the expected toast. Each row fills
        // one more field correctly than the row before, so the toast names the first check that
        // fails.
        String[][] cases = {{"", "", "", "手机号不能为空"}, {"1380013", "", "", "请输入正确的手机号码"},
                {"13800138000", "", "", "短信验证码不能为空"}, {"13800138000", "123456", "", "密码不能为空"},
                {"13800138000", "123456", "12345", "密码最少为6位"}};
        for (String[] c : cases) {
            type(find, R.id.et_phone_number, c[0]);
            type(find, R.id.et_duanxin_number, c[1]);
            type(find, R.id.et_psw, c[2]);
            click(find, R.id.btn_register);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        type(find, R.id.et_psw, "abcdef12");
        // A valid password with the code "x" gets past the local checks, and the service refuses
        // the code.
        type(find, R.id.et_duanxin_number, "x");
        click(find, R.id.btn_register);
        waitForToast("手机验证码错误");
        assertFalse(find.isFinishing());
        // The refused reset leaves the account's old password working.
        logInOk("13800138000", "123456");
    }

    /**
     * Resets the shadow toasts first, so a success toast from an earlier send cannot satisfy the
     * wait for this one.
     */
    private static void sendFindCode(UserFindPasswordOneActivity find, String phone) {
        ShadowToast.reset();
        type(find, R.id.et_phone_number, phone);
        click(find, R.id.bt_getyanzhengma);
        waitForToast("发送成功");
    }

    @Test
    public void theBindScreenGetsTheAppNameFromEitherListener() {
        UserLoginActivity login = build(UserLoginActivity.class, new Intent());
        Map<String, String> data = new HashMap<>();
        data.put("name", "无名");
        data.put("iconurl", "");
        data.put("access_token", "t");
        // Uses the two-argument constructor, so the bind screen opened this way must carry the
        // same app name as one opened by the one-argument listener.
        new UmUserinfoListener(login, "1").onComplete(SHARE_MEDIA.QQ, 0, data);
        waitFor("the bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(login.getString(R.string.app_name2), shadowOf(login).getNextStartedActivity().getStringExtra("appname"));
    }
}
