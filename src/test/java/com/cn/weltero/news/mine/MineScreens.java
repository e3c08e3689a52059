package com.cn.weltero.news.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.MainActivity;
import com.cn.weltero.news.activity.user.UserLoginActivity;
import com.cn.weltero.news.utils.SharePreferences;
import com.cn.weltero.news.utils.XinWenDetailCollectAndZan;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Small helpers of the Mine-area tests: hosting the tabs, logging in, lists and fixtures. */
final class MineScreens {
    private MineScreens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The main screen, privacy accepted, with the tab of the given foot button chosen. */
    static MainActivity openTab(int radioId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("welcome", Context.MODE_PRIVATE)
                .edit().putBoolean("yinsi", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(radioId).performClick();
        idle();
        return main;
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Logs a Weibo account in through the login screen; the device id picks the account. */
    static void weiboLogIn(String deviceId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.onSinaLoginClick(login.findViewById(R.id.btn_login));
        TestSupport.waitFor("the Weibo log-in", login::isFinishing);
    }

    static String token() {
        return (String) SharePreferences.getToken(RuntimeEnvironment.getApplication(), "");
    }

    /**
     * Opens and collects a news item as the article screen does: registers it (which also writes
     * it to the read history), then collects it.
     */
    static void openAndCollect(Activity ctx, String[] item) {
        ImageView collectIcon = new ImageView(ctx);
        XinWenDetailCollectAndZan.addNews(ctx, token(), item[0], item[1], "", item[3], "体育报", "yw", item[2], "", item[4],
                new ImageView(ctx), collectIcon);
        TestSupport.waitFor("item " + item[0] + " registered", () -> collectIcon.getDrawable() != null);
        XinWenDetailCollectAndZan.collect(ctx, collectIcon, token(), item[0], item[2], item[4]);
        TestSupport.waitForToast("收藏成功");
        ShadowToast.reset();
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(rows(list) - 1);
        idle();
    }

    /** Taps the row at the position and returns the screen the tap starts. */
    static Intent tapRow(Activity host, RecyclerView list, int position, int rowId) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        h.itemView.findViewById(rowId).performClick();
        return shadowOf(host).getNextStartedActivity();
    }
}
