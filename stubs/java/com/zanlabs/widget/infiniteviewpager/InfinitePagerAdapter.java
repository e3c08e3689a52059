// Stand-in for the outside library InfiniteViewPager (com.zanlabs.widget.infiniteviewpager):
// a pager adapter that repeats its items endlessly and recycles their views.
package com.zanlabs.widget.infiniteviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class InfinitePagerAdapter extends PagerAdapter {

    static final int LOOPS = 10000;

    private final List<View> recycled = new ArrayList<View>();

    /** The real number of items. */
    public abstract int getItemCount();

    /** The view for the item at realPosition; convertView is a recycled view or null. */
    public abstract View getView(int realPosition, View convertView, ViewGroup container);

    @Override
    public int getCount() {
        int itemCount = getItemCount();
        return itemCount > 0 ? itemCount * LOOPS : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position % getItemCount(), convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
