/*
 * Draws a recording progress bar: a full-width background centred vertically and, once progress is
 * above 0, a second nine-patch anchored to the right edge that widens leftward with
 * progress/maxProgress, labelled with the seconds value. onMeasure fixes the background and
 * labelWidth. setProgress then sizes the progress bar from the current width and height.
 */
package com.lanveria.spider.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanveria.link.DimenRes;
import com.lanveria.link.DrawableIds;

public class AudioRecordViewRight extends View
{
	private NinePatchDrawable background;
	private int barWidth;
	private Rect backgroundBounds;
	private NinePatchDrawable progressBackground;
	private Rect progressBounds;
	private String text;
	private int textHeight;
	private Rect textBounds;
	private Paint paint;
	private int progress;
	private int maxProgress;
	private int labelWidth;
	
	public AudioRecordViewRight(Context context)
	{
		super(context);
		backgroundBounds = new Rect();
		progressBounds = new Rect();
		text = null;
		textBounds = new Rect();
		paint = new Paint();
		progress = 0;
		maxProgress = 60;
		init();
	}

	public AudioRecordViewRight(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
		backgroundBounds = new Rect();
		progressBounds = new Rect();
		text = null;
		textBounds = new Rect();
		paint = new Paint();
		progress = 0;
		maxProgress = 60;
		init();
	}

	public AudioRecordViewRight(Context context, AttributeSet attributeset, int i)
	{
		super(context, attributeset, i);
		backgroundBounds = new Rect();
		progressBounds = new Rect();
		text = null;
		textBounds = new Rect();
		paint = new Paint();
		progress = 0;
		maxProgress = 60;
		init();
	}

	private void init()
	{
		background = (NinePatchDrawable)getResources().getDrawable(DrawableIds.tooltip_audiorecord_bg_1);
		progressBackground = (NinePatchDrawable)getResources().getDrawable(DrawableIds.tooltip_audiorecord_bg_2);
		paint.setTextSize(getResources().getDimensionPixelSize(DimenRes.name_size));
		paint.setAntiAlias(true);
		paint.setColor(-1);
		// The height of the digit 8 is taken once and serves as the label height for vertical
		// centring.
		paint.getTextBounds("8", 0, 1, textBounds);
		textHeight = textBounds.height();
	}

	public void setMaxProgress(int i)
	{
		maxProgress = i;
	}

	public int getMaxProgress()
	{
		return maxProgress;
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		background.draw(canvas);
		if (progress > 0)
		{
			progressBackground.draw(canvas);
			// The label starts 15 pixels inside the progress bar's left end and is centred
			// vertically.
			canvas.drawText(text, 15 + progressBounds.left, (-textHeight + getHeight()) / 2 + textHeight, paint);
		}
	}

	protected void onMeasure(int i, int j)
	{
		int k = background.getIntrinsicHeight();
		int l = MeasureSpec.getMode(j);
		int i1 = MeasureSpec.getSize(j);
		switch(l)
		{
		default:
			k = 0;
			break;

		case MeasureSpec.UNSPECIFIED:
			break;

		case MeasureSpec.EXACTLY:
			k = i1;
			break;

		case MeasureSpec.AT_MOST: 
			k = Math.min(k, i1);
			break;
		}
		int k1 = MeasureSpec.getSize(i);
		setMeasuredDimension(k1, k);
		int l1 = (-background.getIntrinsicHeight() + k) / 2;
		backgroundBounds.set(0, l1, k1, l1 + background.getIntrinsicHeight());
		background.setBounds(backgroundBounds);
		// labelWidth is the minimum progress width: a one-digit label plus a margin, or half the
		// progress background's intrinsic width if that is larger. It is computed only once.
		if (labelWidth == 0)
		{
			int j2 = (int)paint.measureText("0\"", 0, "0\"".length());
			int k2 = DensityUtil.dip2px(getContext(), 5F);
			labelWidth = Math.max(j2 + k2, progressBackground.getIntrinsicWidth() / 2);
		}
		barWidth = getMeasuredWidth() - labelWidth;
	}

	public void setProgress(int i)
	{
		if (progress != i)
		{
			// Clamps to maxProgress, so the bar never grows beyond labelWidth + barWidth.
			if (i >= maxProgress)
				progress = maxProgress;
			else
				progress = i;
			// Example: width 300, labelWidth 40 and barWidth 260 with progress 30 of 60 give j =
			// 130, so the bar runs from x 130 to 300.
			int j = (int)((double)(progress * barWidth) / (double)maxProgress);
			int k = (-background.getIntrinsicHeight() + getHeight()) / 2;
			progressBounds.set(-labelWidth + getWidth() - j, k, getWidth(), k + background.getIntrinsicHeight());
			progressBackground.setBounds(progressBounds);
			text = (new StringBuilder(String.valueOf(i))).append("\"").toString();
			invalidate();
		}
	}
}
