/*
 * Draws a horizontally centered row of equal circles, like a page indicator, with the selected
 * index in one colour and the rest in another. configure converts the dp sizes to pixels and
 * computes the row's origin. onSizeChanged recomputes that origin for the view's real size.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DotsView extends View {
    private float left = 0;
    private float top = 0;
    /**
     * These defaults are pixel values until configure replaces them with values converted from dp.
     */
    private int dotSize = 8;
    private int dotSpacing = 4;
    private int dotCount = 0;
    private int activeColor = 0xFFCCCCCC;
    private int inactiveColor = 0xFF888888;
    private int viewWidth = 480;
    private int viewHeight = 30;
    private int selected = 0;

    public DotsView(Context context) {
        super(context);
    }

    // 将dp值转换为px值
    private int dpToPx(float valueInDp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5, which is cast to 8.
        return (int) (valueInDp * density + 0.5f);
    }

    private void layoutDots() {
        // Example: 3 dots of 16 px with 8 px spacing span 64 px, so in a 480 by 30 view left is
        // 208 and top is 7.
        float fullWidth = dotSize * dotCount + dotSpacing * (dotCount - 1);
        left = (viewWidth - fullWidth) / 2;
        top = (viewHeight - dotSize) / 2.0f;
    }

    public void configure(int dotCount, int dotSize, int spacing, int activeColor, int inactiveColor) {
        this.dotCount = dotCount;
        this.dotSize = dpToPx(dotSize);
        this.dotSpacing = dpToPx(spacing);
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        layoutDots();
    }

    public void configure(int dotCount, int dotSize, int spacing) {
        configure(dotCount, dotSize, spacing, 0xFFCCCCCC, 0xFF888888);
    }

    public void setSelected(int index) {
        this.selected = index;
        invalidate();
    }

    public int getSelected() {
        return this.selected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        for (int i = 0; i < dotCount; i++) {
            // An index outside 0 to dotCount-1 highlights no dot.
            if (i == selected) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }
            // Each dot starts one dot size plus one spacing after the previous one.
            float thisLeft = left + (dotSize + dotSpacing) * i;
            canvas.drawOval(new RectF(thisLeft, top, thisLeft + dotSize, top + dotSize), paint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        layoutDots();
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
