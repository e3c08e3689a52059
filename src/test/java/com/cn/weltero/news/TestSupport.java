package com.cn.weltero.news;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * What the tests share: the stand-in backend and the proxy setting that points the app at it, and
 * running the main looper until the app has done what a test waits for.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startBackend() {
        StandIn.start();
    }

    /**
     * Runs the main looper, letting answers from other threads arrive, until the condition holds.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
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
     * Waits until the latest toast says the given text.
     */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
