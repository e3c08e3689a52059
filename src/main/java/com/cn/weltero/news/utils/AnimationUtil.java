/*
 * Closes an activity with no enter animation for the screen below and a fade resource for the
 * closing one.
 */
package com.cn.weltero.news.utils;

import android.app.Activity;

import com.cn.weltero.news.R;

public class AnimationUtil {
    /**
     * Finishes the activity, fading it out.
     */
    public static void finishActivityAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.alpha_animation);
    }
}
