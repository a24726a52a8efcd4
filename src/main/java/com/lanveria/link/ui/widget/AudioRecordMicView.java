/*
 * Draws a microphone as two stacked drawables: the first always in full, the second only over a
 * bottom strip whose height follows the recording level. setLevel turns a level between 0 and
 * maxLevel into a pixel height. setProgress turns that height into the clip rectangle levelRect,
 * and onDraw clips levelRect out of the mic bounds. The view sizes itself to the first drawable in
 * onMeasure.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanveria.link.DrawableIds;

/**
 * 录音悬浮窗的Mic
 */
public class AudioRecordMicView extends View {
    private Rect boundsRect = new Rect();
    private Rect micRect = new Rect();
    private Rect levelRect = new Rect();
    private Drawable micDrawable1, micDrawable2;
    // 声音的最大音量
    private int maxLevel = 7;

    public AudioRecordMicView(Context context) {
        super(context);
        init();
    }

    public AudioRecordMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioRecordMicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        micDrawable1 = getResources().getDrawable(DrawableIds.tooltip_mic_1);
        micDrawable2 = getResources().getDrawable(DrawableIds.tooltip_mic_2);
    }

    private void setProgress(int progress) {
        // levelRect covers the top part that stays unfilled, and heights above the mic height
        // clamp to zero. Example: height 100 and progress 42 leave the top 58 px unfilled.
        int top = micRect.height() - progress;
        if (progress > micRect.height()) {
            top = 0;
        }
        levelRect.set(micRect.left, micRect.top, micRect.right, micRect.top + top);
        invalidate();
    }

    public void setMaxLevel(int level) {
        maxLevel = level;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        micDrawable1.draw(canvas);
        canvas.save();
        canvas.clipRect(micRect);
        // Draws the second drawable only inside micRect minus levelRect, which is the filled
        // bottom strip.
        canvas.clipRect(levelRect, Region.Op.DIFFERENCE);
        micDrawable2.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设置尺寸
        setMeasuredDimension(micDrawable1.getIntrinsicWidth(), micDrawable1.getIntrinsicHeight());
        // The measured size equals the intrinsic size, so both offsets come out as zero.
        int offsetX = (getMeasuredWidth() - micDrawable1.getIntrinsicWidth()) / 2;
        int offsetY = (getMeasuredHeight() - micDrawable1.getIntrinsicHeight()) / 2;
        boundsRect.set(offsetX, offsetY, offsetX + micDrawable1.getIntrinsicWidth(), offsetY + micDrawable1.getIntrinsicHeight());

        // 设置两个Drawable的边界
        micDrawable1.setBounds(boundsRect);
        micRect.set(boundsRect);
        micDrawable2.setBounds(micRect);

        // Resets the level to empty, so the unfilled top spans the full height.
        levelRect.set(boundsRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setLevel(int level) {
        // Uses integer math. Example: height 100, maxLevel 7 and level 3 give 300 / 7 = 42 px;
        // before the first measure the height is 0, so progress is 0.
        int progress = micRect.height() * level / maxLevel;
        setProgress(progress);
    }
}
