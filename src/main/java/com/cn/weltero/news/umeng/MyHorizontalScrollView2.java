/*
 * Lays out adapter-made views in one horizontal LinearLayout inside a scroll view and reports two
 * events: a tap on an item, and a change of the leftmost visible item. initDatas builds the row.
 * Both initDatas and onScrollChanged go through notifyCurrent, which calls the listener only when
 * the index changes.
 */
package com.cn.weltero.news.umeng;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal row of items made by a HorizontalScrollViewAdapter2. Each item handles its own
 * click and reports it with its position; scrolling reports the first item in view.
 */
public class MyHorizontalScrollView2 extends HorizontalScrollView {

    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View viewIndicator);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private CurrentImageChangeListener mListener;
    private OnItemClickListener mOnClickListener;
    private LinearLayout mContainer;
    /**
     * -1 means no item has been reported yet. initDatas sets it back to -1 so item 0 is reported
     * again after each rebuild.
     */
    private int mCurrentIndex = -1;

    public MyHorizontalScrollView2(Context context) {
        super(context);
    }

    public MyHorizontalScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
        mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Fills the row with one view per adapter item, replacing what it held.
     */
    public void initDatas(HorizontalScrollViewAdapter2 adapter) {
        if (mContainer == null) {
            // A LinearLayout already present as the first child, such as one declared in XML, is
            // reused; otherwise one is created and added.
            if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
                mContainer = (LinearLayout) getChildAt(0);
            } else {
                mContainer = new LinearLayout(getContext());
                mContainer.setOrientation(LinearLayout.HORIZONTAL);
                addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        mContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Each item is made fresh with no view to reuse, and its click reports the captured
            // position.
            final View item = adapter.getView(i, null, mContainer);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(item, position);
                    }
                }
            });
            mContainer.addView(item);
        }
        mCurrentIndex = -1;
        notifyCurrent(0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mContainer == null) {
            return;
        }
        // Reports the first child whose right edge lies past the scroll offset, which is the
        // leftmost item still in view. With 100 px items and l = 250, that is item 2, whose right
        // edge is at 300.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            if (mContainer.getChildAt(i).getRight() > l) {
                notifyCurrent(i);
                return;
            }
        }
    }

    private void notifyCurrent(int index) {
        // Also blocks an index beyond the last child, so an empty adapter reports nothing.
        if (index == mCurrentIndex || mContainer.getChildCount() <= index) {
            return;
        }
        mCurrentIndex = index;
        if (mListener != null) {
            mListener.onCurrentImgChanged(index, mContainer.getChildAt(index));
        }
    }
}
