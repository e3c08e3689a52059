/*
 * Reads package metadata and display metrics: the version name falls back to an empty string if
 * the app's own package is not found, and widths are in pixels.
 */
package com.cn.weltero.news.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class BaseUtil {
    /**
     * The app's version name, e.g. "2.1.5".
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getWindowsWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
