// Stand-in for the outside library InfiniteViewPager (com.zanlabs.widget.infiniteviewpager):
// a ViewPager that starts in the middle of an endless adapter and can scroll by itself.
package com.zanlabs.widget.infiniteviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class InfiniteViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int autoScrollTime = 5000;
    private boolean autoScroll;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    setCurrentItem(middle(adapter), false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            handler.postDelayed(this, autoScrollTime);
        }
    };

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 0) {
            setCurrentItem(middle(adapter), false);
        }
    }

    public void setAutoScrollTime(int ms) {
        autoScrollTime = ms;
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, autoScrollTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, autoScrollTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    /** A position in the middle of the loop that shows the first item. */
    private static int middle(PagerAdapter adapter) {
        if (adapter instanceof InfinitePagerAdapter) {
            int itemCount = ((InfinitePagerAdapter) adapter).getItemCount();
            return itemCount * (InfinitePagerAdapter.LOOPS / 2);
        }
        return 0;
    }
}
