package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import com.cn.weltero.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command's host part (not a test; run it with -Dtest=AppStart): with the stand-in
 * backend running and the proxy setting in place, launches the app from its launcher intent under
 * Robolectric, starts each activity the app asks for, runs the main looper as a device would, goes
 * through the first-run guide as a user would, and prints and photographs every screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shots;

    @Test
    public void start() throws Exception {
        StandIn.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(launcher);
        ViewPager guide = activity.findViewById(R.id.welcome_viewpage);
        if (guide != null && guide.getVisibility() == View.VISIBLE) {
            for (int page = 1; page < guide.getAdapter().getCount(); page++) {
                guide.setCurrentItem(page);
                run(500);
                screen(activity, "guide page " + (page + 1));
            }
            activity.findViewById(R.id.goto_app).performClick();
        }
        while (true) {
            Intent next = waitForNextActivity(activity);
            if (next == null) {
                break;
            }
            activity = launch(next);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shot(dialog.getWindow().getDecorView(), "privacy dialog");
            dialog.findViewById(R.id.agree).performClick();
            run(4000);
            screen(activity, activity.getClass().getSimpleName() + " after agreeing");
        }
    }

    private Activity launch(Intent intent) throws Exception {
        Class<?> cls = Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
        run(4000);
        screen(activity, activity.getClass().getSimpleName());
        return activity;
    }

    /** The next activity the app started, waiting up to 5 s (the splash moves on by itself after 3 s). */
    private Intent waitForNextActivity(Activity activity) throws Exception {
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            run(100);
        }
        return null;
    }

    private void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void screen(Activity activity, String name) throws Exception {
        shot(activity.getWindow().getDecorView(), name);
    }

    private void shot(View view, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name.replace(' ', '-')));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen: " + name + " -> " + file);
    }
}
