package com.cn.weltero.news.base;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.cn.weltero.news.app.AppManager;

/**
 * Base of the app's screens: keeps {@link #activity}, registers with AppManager, and fills the
 * static screen and list-image sizes that adapters read. An AppCompat activity (a support
 * FragmentActivity), because the video player library reaches its screen as one.
 */
public class BaseActivity extends AppCompatActivity {
    public Activity activity;

    /** Screen width in px. */
    public static int width;
    public static String DEVICE_ID;
    public static int left_image_width, left_image_height;
    public static int images_image_width, images_image_height;
    public static int images_jg_image_width, images_jg_image_height;
    public static int two_image_width, two_image_height;
    public static int two_image_jg_image_width, two_image_jg_image_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        AppManager.getAppManager().addActivity(this);
        width = getResources().getDisplayMetrics().widthPixels;
        int margin = width / 25;
        // Three pictures with two gaps, two pictures with one gap, all 4:3.
        images_jg_image_width = margin / 2;
        images_image_width = (width - 2 * margin - 2 * images_jg_image_width) / 3;
        images_image_height = images_image_width * 3 / 4;
        images_jg_image_height = images_image_height;
        two_image_jg_image_width = margin / 2;
        two_image_width = (width - 2 * margin - two_image_jg_image_width) / 2;
        two_image_height = two_image_width * 3 / 4;
        two_image_jg_image_height = two_image_height;
        left_image_width = images_image_width;
        left_image_height = images_image_height;
        DEVICE_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (DEVICE_ID == null) {
            DEVICE_ID = "";
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
