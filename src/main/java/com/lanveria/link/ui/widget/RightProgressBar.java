/*
 * Custom view that draws a nine-patch background and, for positive progress, a second nine-patch
 * that grows leftwards from the right edge with the progress value and a double-quote mark written
 * on it. onMeasure takes the background's intrinsic height within the height spec and all of the
 * given width. It also derives maxOffset, the room left of the background's intrinsic width. Both
 * onMeasure and setProgress map progress onto that room to place the progress drawable's left
 * edge.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lanveria.link.DrawableIds;

public class RightProgressBar extends View {

	private NinePatchDrawable backgroundDrawable;
	private NinePatchDrawable progressDrawable;
	private Rect backgroundBounds;
	private Rect progressBounds;
	private Rect textBounds;

	private int progress;
	private int maxProgress;
	/**
	 * Measured width minus the background's intrinsic width: how far the progress drawable's left
	 * edge can move left at full progress.
	 */
	private int maxOffset;
	private Paint paint;

	public RightProgressBar(final Context context) {
		super(context);
		backgroundBounds = new Rect();
		progressBounds = new Rect();
		progress = 0;
		maxProgress = 100;
		paint = new Paint();
		paint.setTextSize(25);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		textBounds = new Rect();
		init();
	}

	public RightProgressBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		backgroundBounds = new Rect();
		progressBounds = new Rect();
		progress = 0;
		maxProgress = 100;
		paint = new Paint();
		paint.setTextSize(25);
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setColor(Color.WHITE);
		textBounds = new Rect();
		init();
	}

	public RightProgressBar(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		backgroundBounds = new Rect();
		progressBounds = new Rect();
		progress = 0;
		maxProgress = 100;
		paint = new Paint();
		paint.setTextSize(25);
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setColor(Color.WHITE);
		textBounds = new Rect();
		init();
	}

	/**
	 * Both resources are cast to NinePatchDrawable, so they must be nine-patch images.
	 */
	private void init() {
		backgroundDrawable = (NinePatchDrawable) getResources().getDrawable(
				DrawableIds.tooltip_audiorecord_bg_1);
		progressDrawable = (NinePatchDrawable) getResources().getDrawable(
				DrawableIds.tooltip_audiorecord_bg_2);
	}

	/**
	 * Changing the maximum does not move the bar until the next measure or the next change of
	 * progress.
	 */
	public void setMaxProgress(final int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		backgroundDrawable.draw(canvas);
		// At zero or negative progress only the background is drawn.
		if (progress > 0) {
			progressDrawable.draw(canvas);
			String timeStr = String.valueOf(progress) + "\"";
			// Digit height is taken from the glyph "8", and the baseline is that height plus half
			// of the free space. Example: a background height of 60 and a text height of 18 give y
			// = 18 + 21 = 39.
			paint.getTextBounds("8", 0, 1, textBounds);
			int textHeight = textBounds.bottom - textBounds.top;
			canvas.drawText(timeStr, 15 + progressBounds.left, textHeight
					+ (backgroundBounds.height() - textHeight) / 2, paint);
		}
	}

	@Override
	protected void onMeasure(final int widthMeasure, final int heightMeasure) {
		int measuredHeight = backgroundDrawable.getIntrinsicHeight();
		int heightMode = MeasureSpec.getMode(heightMeasure);
		int heightSize = MeasureSpec.getSize(heightMeasure);

		int result;
		// AT_MOST caps the intrinsic height at the spec size, EXACTLY uses the spec size, and
		// UNSPECIFIED uses the intrinsic height.
		switch (heightMode) {
		case MeasureSpec.AT_MOST:
			result = Math.min(measuredHeight, heightSize);
			break;
		case MeasureSpec.UNSPECIFIED:
			result = measuredHeight;
			break;
		case MeasureSpec.EXACTLY:
			result = heightSize;
			break;
		default:
			result = 0;
			break;
		}

		int widthSize = MeasureSpec.getSize(widthMeasure);
		this.setMeasuredDimension(widthSize, result);

		maxOffset = this.getMeasuredWidth()
				- backgroundDrawable.getIntrinsicWidth();

		backgroundBounds.set(0, 0, widthSize, result);
		backgroundDrawable.setBounds(backgroundBounds);

		// The bounds are rebuilt here from the current progress, so a setProgress made before the
		// first measure, while maxOffset and the widths are 0, is corrected once the view is
		// measured. Example: width 500, intrinsic width 100, max 100 and progress 50 give
		// maxOffset 400, offset 200, and a progress span from x = 200 to 500.
		int offset = (int) ((double) (progress * maxOffset) / maxProgress);
		progressBounds.set(this.getMeasuredWidth()
				- backgroundDrawable.getIntrinsicWidth() - offset, 0,
				this.getMeasuredWidth(), this.getMeasuredHeight());
		progressDrawable.setBounds(progressBounds);

		Log.v("RightProgressBar", "measuredHeight:" + measuredHeight
				+ "result:" + result);
		Log.v("RightProgressBar", "getMeasuredWidth:" + this.getMeasuredWidth()
				+ "getMeasuredHeight:" + this.getMeasuredHeight());
	}

	/**
	 * Values at or above the maximum are stored as the maximum; a value equal to the stored one
	 * returns without redrawing.
	 */
	public void setProgress(final int progress) {
		if (this.progress != progress) {
			if (progress >= maxProgress) {
				this.progress = maxProgress;
			} else {
				this.progress = progress;
			}

			int offset = (int) ((double) (maxOffset * this.progress) / maxProgress);
			progressBounds.set(
					this.getMeasuredWidth()
							- backgroundDrawable.getIntrinsicWidth() - offset,
					0, this.getMeasuredWidth(), this.getMeasuredHeight());
			progressDrawable.setBounds(progressBounds);
			invalidate();
		}
	}

}
