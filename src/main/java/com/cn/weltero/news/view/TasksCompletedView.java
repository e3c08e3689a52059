/*
 * Draws a round skip button centred in the view: a translucent black disc with a white 2dp ring
 * and centred 13dp white text. The paints are set once in the constructor.
 */
package com.cn.weltero.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The splash screen's skip control: a dark ring with the word 跳过.
 */
public class TasksCompletedView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.argb(160, 0, 0, 0));
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the stroke width keeps the ring inside the view: a 60px-square view at density
        // 2 gives radius 30 − 4 = 26.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline by
        // half the glyph height, centring the text vertically.
        canvas.drawText("跳过", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
