package com.cn.weltero.news.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * A horizontal strip (the home header's topic strip). When shade images are given, the left one
 * shows while the strip is scrolled away from its start and the right one while more of the
 * content lies beyond the right edge. Any of the views may be null.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
    /** The strip's content, the single child that scrolls */
    private View ll_content;
    /** The "more" view beside the strip */
    private View ll_more_columns;
    private ImageView leftImage;
    private ImageView rightImage;
    private int mScreenWidth = 0;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hands over the views the strip works with: its content, the left and right shades and the
     * "more" view beside it; the shades and the "more" view may be null. The activity and the
     * parent layout are not needed by the strip itself.
     */
    public void setParam(Activity activity, int mScreenWidth, View content, ImageView leftShade,
                         ImageView rightShade, View moreColumns, View parentLayout) {
        this.mScreenWidth = mScreenWidth;
        ll_content = content;
        leftImage = leftShade;
        rightImage = rightShade;
        ll_more_columns = moreColumns;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (ll_content == null) {
            return;
        }
        int moreWidth = ll_more_columns == null ? 0 : ll_more_columns.getMeasuredWidth();
        if (leftImage != null) {
            leftImage.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
        }
        if (rightImage != null) {
            boolean atEnd = ll_content.getWidth() <= mScreenWidth + l - moreWidth;
            rightImage.setVisibility(atEnd ? View.GONE : View.VISIBLE);
        }
    }
}
