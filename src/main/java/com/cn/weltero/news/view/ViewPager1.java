package com.cn.weltero.news.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cn.weltero.news.view.imageshow.TouchImageView;

/**
 * The album pager. It knows the number of image pages and the page shown, and the adapter hands it
 * the zoomable image of the page shown: while that image is zoomed and a second finger is down, the
 * pager leaves the gesture to the image.
 */
public class ViewPager1 extends ViewPager {

    /** The image of the page shown, set by the adapter's setPrimaryItem. */
    public TouchImageView mCurrentView;
    private int pagerCount;
    private int currentIndex;

    public ViewPager1(Context context) {
        super(context);
    }

    public ViewPager1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setpagerCount(int count) {
        pagerCount = count;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Pages from pagerCount on (the recommendation page) hold no image.
        if (currentIndex < pagerCount && mCurrentView != null && mCurrentView.isZoomed() && ev.getPointerCount() > 1) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // ViewPager loses track of the pointer when a pinch ends on the image.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
