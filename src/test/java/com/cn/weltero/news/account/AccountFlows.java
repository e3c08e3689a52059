package com.cn.weltero.news.account;

import static com.cn.weltero.news.TestSupport.waitFor;
import static com.cn.weltero.news.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.activity.user.UserHttpDealActivity;
import com.cn.weltero.news.activity.user.UserLoginActivity;
import com.cn.weltero.news.activity.user.UserRegActivity;
import com.cn.weltero.news.activity.user.UserRegYanZhengActivity;
import com.cn.weltero.news.utils.SharePreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share: typing, clicking, following the app's intents, registering. */
final class AccountFlows {
    private static int serial;

    private AccountFlows() {
    }

    /** A phone number no other test uses in this JVM. */
    static String freshPhone() {
        return String.format("139%04d%04d", (int) (System.nanoTime() / 1000 % 10000), ++serial);
    }

    static String pref(String key) {
        return SharePreferences.get(RuntimeEnvironment.getApplication(), key, "").toString();
    }

    static boolean flag(String key) {
        return (Boolean) SharePreferences.get(RuntimeEnvironment.getApplication(), key, false);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Builds the activity that a started as its next one, from a's intent, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity a, Class<T> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started from " + a.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return build(expected, intent);
    }

    /** The SMS code the stand-in sent to phone. */
    static String smsCode(String phone) {
        return System.getProperty("standin.sms." + phone);
    }

    /** Sends the code from the register / bind screen and agrees to the user agreement. */
    static void sendCodeAndAgree(UserRegActivity reg, String phone) {
        System.clearProperty("standin.sms." + phone);
        ShadowToast.reset();
        type(reg, R.id.et_phone_number, phone);
        click(reg, R.id.bt_getyanzhengma);
        waitForToast("发送成功");
        type(reg, R.id.et_duanxin_number, smsCode(phone));
        answerAgreement(reg, R.id.btn_agree);
    }

    /** Opens the user agreement from the register screen, presses button there and hands its answer back. */
    static void answerAgreement(UserRegActivity reg, int button) {
        click(reg, R.id.tv_user_deal);
        IntentForResult deal = shadowOf(reg).getNextStartedActivityForResult();
        Activity agreement = build(UserHttpDealActivity.class, deal.intent);
        click(agreement, button);
        assertTrue(agreement.isFinishing());
        shadowOf(reg).receiveResult(deal.intent, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
    }

    /** Sets the password twice on the second screen and submits it. */
    static Activity setPassword(Activity reg, Class<? extends Activity> second, String password) {
        click(reg, R.id.btn_register);
        Activity yz = next(reg, second);
        type(yz, R.id.et_psw1, password);
        type(yz, R.id.et_psw2, password);
        click(yz, R.id.btn_register);
        return yz;
    }

    /** Registers phone with password through the app's register screens; the app logs the new user in. */
    static void register(String phone, String password) {
        UserRegActivity reg = build(UserRegActivity.class,
                new Intent().putExtra("type", "register").putExtra("isLogin", false));
        sendCodeAndAgree(reg, phone);
        setPassword(reg, UserRegYanZhengActivity.class, password);
        waitForToast("注册成功");
    }

    /** Logs in through the login screen and returns it (finishing on success). */
    static UserLoginActivity logIn(String account, String password) {
        UserLoginActivity login = build(UserLoginActivity.class, new Intent());
        type(login, R.id.et_username, account);
        type(login, R.id.et_psw, password);
        click(login, R.id.btn_login);
        return login;
    }

    static void logInOk(String account, String password) {
        UserLoginActivity login = logIn(account, password);
        waitFor("log-in of " + account, login::isFinishing);
    }
}
