/*
 * Tests WelcomeActivity: the three-page guide on first launch, the splash shown once the "welcome"
 * preferences hold "flag" = "noFirst", with its ad image, skip button and timer, the ad page with
 * the return to the main screen, the back key during the countdown, and the push redirect. With
 * the static WelcomeActivity.message set to "UMeng", an intent's "data" extra holds a JSON payload
 * whose "type" chooses the screen that the skip button opens. Intents the welcome screen starts
 * are read from Robolectric's started-activity queues, checked for the activity and, if that is
 * empty, for the application.
 */
package com.cn.weltero.news.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.cn.weltero.news.R;
import com.cn.weltero.news.TestSupport;
import com.cn.weltero.news.activity.HtmlDetailActivity;
import com.cn.weltero.news.activity.MainActivity;
import com.cn.weltero.news.activity.WelcomeActivity;
import com.cn.weltero.news.activity.XinWenDetailActivity;
import com.cn.weltero.news.activity.XinWenImagePagerActivity;
import com.cn.weltero.news.activity.ZhuanTiListActivity;
import com.cn.weltero.news.utils.SharePreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: first-run guide, the splash with its ad, skip and timer, and the push redirect.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Used to write the same "welcome" preferences the activity reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // message is static and outlives the test that set it, so it is reset after each test to
        // keep the push mode out of the tests that follow.
        WelcomeActivity.message = "";
    }

    @Test
    public void firstLaunchShowsTheGuideOnceAndItsButtonOpensTheMainScreen() {
        // No preferences are written first, so this is a first launch.
        WelcomeActivity welcome = launch();
        ViewPager guide = welcome.findViewById(R.id.welcome_viewpage);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, guide.getAdapter().getCount());

        guide.setCurrentItem(2);
        // The button sits on the last guide page, which may not be created until the pager lays it
        // out, so the test waits for the view to appear.
        TestSupport.waitFor("the last page", () -> welcome.findViewById(R.id.goto_app) != null);
        welcome.findViewById(R.id.goto_app).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // The button's tap must have recorded the first run: the second launch skips the guide and
        // shows the splash layout.
        WelcomeActivity again = launch();
        assertEquals(View.GONE, again.findViewById(R.id.welcome_viewpage).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.welcome_other_rl).getVisibility());
    }

    @Test
    public void laterLaunchShowsTheAdStoresTheFlagAndMovesOnBySkipOrAfterThreeSeconds() {
        // Marks the guide as seen so launch() goes straight to the splash.
        notFirst();
        WelcomeActivity welcome = launch();
        ImageView ad = welcome.findViewById(R.id.welcome_image);
        // The ad picture loads asynchronously, so the test waits for the drawable rather than
        // checking at once.
        TestSupport.waitFor("the ad picture", () -> ad.getDrawable() != null);
        TestSupport.waitFor("the black-and-white flag", () -> "false".equals(SharePreferences.getBlackFlag(app, "")));
        // my_tasks_view acts as the skip button and moves on without waiting for the timer.
        welcome.findViewById(R.id.my_tasks_view).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        WelcomeActivity waiting = launch();
        // With no tap, the screen finishes on its own once the countdown ends.
        TestSupport.waitFor("the timer", () -> waiting.isFinishing());
        // Either queue is accepted, so the test holds whether the timer starts the main screen
        // from the activity or from the application.
        assertEquals(MainActivity.class.getName(), nextStarted(waiting).getComponent().getClassName());
    }

    @Test
    public void tappingTheAdOpensItsPageAndComingBackOpensTheMainScreen() {
        notFirst();
        WelcomeActivity welcome = launch();
        ImageView ad = welcome.findViewById(R.id.welcome_image);
        TestSupport.waitFor("the ad", () -> ad.getDrawable() != null);
        ad.performClick();
        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HtmlDetailActivity.class.getName(), page.getComponent().getClassName());

        // The ad page is built from the very intent the splash sent, then closed with back, as a
        // user would.
        Activity html = Robolectric.buildActivity(HtmlDetailActivity.class, page).setup().get();
        html.onBackPressed();
        // Hands the ad page's result code back to the splash as its activity result, which is what
        // makes it open the main screen.
        shadowOf(welcome).receiveResult(page, shadowOf(html).getResultCode(), null);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The ad tap stopped the 3 s timer: it opens nothing more.
        long end = System.currentTimeMillis() + 3500;
        TestSupport.waitFor("the timer's end", () -> System.currentTimeMillis() > end);
        assertNull(nextStarted(welcome));
    }

    @Test
    public void pushPayloadOpensTheScreenOfItsType() throws Exception {
        notFirst();
        WelcomeActivity.message = "UMeng";
        // Each pair maps a payload type to the screen it should open; "other", a type with no case
        // of its own, is expected to open the article detail screen.
        String[][] cases = {
                {"shipin", XinWenDetailActivity.class.getName()},
                {"tuwen", XinWenDetailActivity.class.getName()},
                {"tuji", XinWenImagePagerActivity.class.getName()},
                {"zhibo", HtmlDetailActivity.class.getName()},
                {"wangye", HtmlDetailActivity.class.getName()},
                {"zhuanti", ZhuanTiListActivity.class.getName()},
                {"other", XinWenDetailActivity.class.getName()},
        };
        for (String[] c : cases) {
            JSONObject payload = new JSONObject().put("type", c[0]).put("url", "http://cms.portal.example/pub/xtywapp/content/1001.json")
                    .put("listType", "datu").put("picture", "http://img.standin.example/pic/p1.png");
            // The payload travels as a JSON string in the "data" extra, as a push notification
            // would deliver it.
            Intent intent = new Intent(app, WelcomeActivity.class).putExtra("data", payload.toString());
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
            // In push mode the skip button dispatches on the payload instead of opening the main
            // screen.
            welcome.findViewById(R.id.my_tasks_view).performClick();
            Intent started = shadowOf(welcome).getNextStartedActivity();
            // The type is the assertion message, so a failure names the payload case that went
            // wrong.
            assertEquals(c[0], c[1], started.getComponent().getClassName());
            assertEquals(c[0], payload.getString("url"), started.getStringExtra("url"));
            if (c[1].equals(XinWenDetailActivity.class.getName())) {
                // The detail screen gets the payload's listType under the extra name
                // "listImgType", plus some non-null content type.
                assertEquals("datu", started.getStringExtra("listImgType"));
                assertNotNull(started.getStringExtra("type"));
            }
        }
    }

    private WelcomeActivity launch() {
        // Built with no extras, so no push payload is involved.
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private void notFirst() {
        app.getSharedPreferences("welcome", Context.MODE_PRIVATE).edit().putString("flag", "noFirst").commit();
    }

    private static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Checks the activity's queue first and the application's next, returning null only if
        // both are empty.
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void backDuringTheCountdownLeavesWithoutOpeningTheMainScreen() {
        notFirst();
        WelcomeActivity welcome = launch();
        welcome.onBackPressed();
        // Back finishes the splash straight away.
        assertTrue(welcome.isFinishing());
        long end = System.currentTimeMillis() + 3500;
        TestSupport.waitFor("the timer's end", () -> System.currentTimeMillis() > end);
        // After the timer's 3 s would have passed, nothing has been started, so back also
        // cancelled the countdown.
        assertNull(nextStarted(welcome));
    }
}
