package com.cn.weltero.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;

import com.cn.weltero.news.activity.user.UserLoginActivity;

import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;
import standin.AndroidKeyStoreStandIn;
import standin.StandIn;

/**
 * What the tests share: the stand-in backend and the proxy setting that points the app at it, the
 * stand-in key store, and running the main looper until the app has done what a test waits for.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startBackend() {
        StandIn.start();
        System.clearProperty("standin.cleartext");
        // the device's key store, which seals the saved password
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
        // ButterKnife drops clicks until a re-enable it posts has run; a test that ended right
        // after a click left that post in a looper Robolectric discarded.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fails when a request since the backend started sent a password or user token without TLS.
     */
    public static void assertCredentialsOverTls() {
        assertEquals("paths that got credentials in cleartext", "", System.getProperty("standin.cleartext", ""));
    }

    /**
     * Runs the main looper, letting answers from other threads arrive, until the condition holds.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                // The looper clock moves with real time, so delayed posts (image deliveries,
                // spinners) come due as on a device.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs the stand-in's seed user in through the app's login screen, as a user would.
     */
    public static void logIn() {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_psw)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the log-in", login::isFinishing);
    }

    /**
     * A pull on a refresh layout, as the user's finger would end it.
     */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the latest toast says the given text.
     */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
