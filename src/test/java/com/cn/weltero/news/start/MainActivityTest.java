/*
 * Tests MainActivity in three parts: the privacy dialog, whose agreement is stored as the boolean
 * "yinsi" in the "welcome" preferences; the bottom tabs, each of which shows one fragment in
 * frame_container and colours its own label; and the back key, which warns once and exits on the
 * second press. Robolectric gives each test a fresh application, so the tests that skip the dialog
 * call agreed() before building the activity.
 */
package com.cn.weltero.news.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.MainActivity;
import com.cn.weltero.news.fragment.main.CollectFragment;
import com.cn.weltero.news.fragment.main.HomeFragment;
import com.cn.weltero.news.fragment.main.UserFragment;
import com.cn.weltero.news.fragment.main.VideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen: the privacy dialog on first use, the bottom tabs, and leaving with two backs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Used to read and write the same "welcome" preferences the activity uses.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @Test
    public void privacyDialogAgreeIsStoredAndCancelClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No flag is stored yet, so creating the activity shows the dialog.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.agree).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertTrue(app.getSharedPreferences("welcome", Context.MODE_PRIVATE).getBoolean("yinsi", false));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Getting the same dialog object back means the second activity, built with the flag
        // stored, opened no dialog of its own.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);

        // commit() writes synchronously, so the next activity built sees no flag and shows the
        // dialog again.
        app.getSharedPreferences("welcome", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        TestSupport.waitFor("the app to close", other::isFinishing);
    }

    @Test
    public void tabsShowTheirFragmentAndColourTheCheckedOne() {
        agreed();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertShown(main, HomeFragment.class);
        // Parallel arrays: tabs[i] must show shown[i]; home comes last to check that switching
        // back works.
        int[] tabs = {R.id.radio_main_foot_video, R.id.radio_main_foot_collect, R.id.radio_main_foot_user, R.id.radio_main_foot_home};
        Class<?>[] shown = {VideoFragment.class, CollectFragment.class, UserFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            // Applies the tab's fragment transaction now, so assertShown sees its result instead
            // of the previous state.
            main.getSupportFragmentManager().executePendingTransactions();
            assertShown(main, shown[i]);
            for (int tab : tabs) {
                // Only the checked tab should carry the theme colour; every other tab keeps the
                // normal foot-text colour.
                int colour = main.getResources().getColor(tab == tabs[i] ? R.color.app_theme_color : R.color.home_foot_text_normal);
                assertEquals(colour, ((RadioButton) main.findViewById(tab)).getCurrentTextColor());
            }
        }
        controller.pause().stop();
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
        agreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次，退出", ShadowToast.getTextOfLatestToast());
        // The first press only shows the warning toast and leaves the screen open.
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The two presses come with no wait between them, well inside the two-second window.
        assertTrue(main.isFinishing());
    }

    private void agreed() {
        // Written with commit() so the flag is in place before the activity reads it during setup.
        app.getSharedPreferences("welcome", Context.MODE_PRIVATE).edit().putBoolean("yinsi", true).commit();
    }

    private static void assertShown(MainActivity main, Class<?> cls) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frame_container) {
                // Only fragments already added to the container are checked: the one of the
                // expected class must be visible and every other must be hidden; the message names
                // the fragment that fails.
                assertEquals(fragment.getClass().getSimpleName(), cls.isInstance(fragment), !fragment.isHidden());
            }
        }
    }
}
