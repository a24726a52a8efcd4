/*
 * Draws a playback bubble whose stretched nine-patch background grows rightward from the left edge
 * in proportion to the clip length, with a speaker icon near its left and a seconds label such as
 * 12" near its right. setMaxLength should come before setLength, which clamps to it. onMeasure
 * sizes the icon and the bar. setPlaySeconds updates the label and restarts a SpeakerLeftAnimator
 * each time the second changes, while showFullLength restores the full-length label and stops the
 * animator.
 */
package com.lanveria.spider.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanveria.link.DimenRes;
import com.lanveria.link.DrawableIds;

public class AudioPlayViewLeft extends View
{
	private NinePatchDrawable background = null;
	private Rect backgroundBounds;
	private int barWidth;
	private int labelWidth;
	private int length;
	private int maxLength;
	private Paint paint;
	private SpeakerLeftAnimator animThread;
	private int seconds;
	private String text;
	private int textHeight;
	private Rect textBounds;
	private int textWidth;
	Drawable icon = null;
	Rect iconBounds;
	
	public AudioPlayViewLeft(Context context)
	{
		super(context);
		iconBounds = new Rect();
		backgroundBounds = new Rect();
		text = null;
		paint = new Paint();
		textBounds = new Rect();
		// -1 means no length has been set yet, so any first setLength call differs from it and
		// takes effect.
		length = -1;
		maxLength = 60;
		animThread = new SpeakerLeftAnimator(this);
		init();
	}

	public AudioPlayViewLeft(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
		iconBounds = new Rect();
		backgroundBounds = new Rect();
		text = null;
		paint = new Paint();
		textBounds = new Rect();
		length = -1;
		maxLength = 60;
		animThread = new SpeakerLeftAnimator(this);
		init();
	}

	public AudioPlayViewLeft(Context context, AttributeSet attributeset, int i)
	{
		super(context, attributeset, i);
		iconBounds = new Rect();
		backgroundBounds = new Rect();
		text = null;
		paint = new Paint();
		textBounds = new Rect();
		length = -1;
		maxLength = 60;
		animThread = new SpeakerLeftAnimator(this);
		init();
	}

	private void init()
	{
		background = (NinePatchDrawable)getResources().getDrawable(DrawableIds.tooltip_rec_audio_bg);
		icon = getResources().getDrawable(DrawableIds.tooltip_speaker_left_3);
		paint.setTextSize(getResources().getDimensionPixelSize(DimenRes.name_size));
		paint.setAntiAlias(true);
		paint.setColor(-1);
	}

	public void setMaxLength(int i)
	{
		maxLength = i;
	}

	public void setPlaySeconds(int i)
	{
		if (seconds != i)
		{
			seconds = i;
			if (seconds >= length)
				seconds = length;
			text = (new StringBuilder(String.valueOf(i))).append("\"").toString();
			paint.getTextBounds(text, 0, -1 + text.length(), textBounds);
			textHeight = textBounds.height();
			textWidth = (int)paint.measureText(text, 0, text.length());
			// Only one animator runs at a time: a playing one is stopped before a fresh one is
			// created and started.
			if (animThread.playing)
				animThread.stop();
			animThread = new SpeakerLeftAnimator(this);
			animThread.start();
		}
	}

	public void showFullLength()
	{
		seconds = length;
		text = (new StringBuilder(String.valueOf(length))).append("\"").toString();
		paint.getTextBounds(text, 0, -1 + text.length(), textBounds);
		textHeight = textBounds.height();
		textWidth = (int)paint.measureText(text, 0, text.length());
		// Unlike setPlaySeconds, this stops the animator without starting a new one.
		animThread.stop();
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		background.draw(canvas);
		icon.draw(canvas);
		// The label is right-aligned 5 units inside the bar's right end. The baseline (height -
		// textHeight)/2 + textHeight centres the text vertically; for example, height 40 and
		// textHeight 12 give a baseline of 26.
		canvas.drawText(text, (-DensityUtil.dip2px(getContext(), 5F) + backgroundBounds.right) - textWidth, (-textHeight + getHeight()) / 2 + textHeight, paint);
	}

	protected void onMeasure(int i, int j)
	{
		int k = background.getIntrinsicHeight();
		int l = MeasureSpec.getMode(j);
		int i1 = MeasureSpec.getSize(j);
		// UNSPECIFIED keeps the background's intrinsic height, EXACTLY takes the given size, and
		// AT_MOST caps the intrinsic height at that size; the width is always the given size.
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
		setMeasuredDimension(MeasureSpec.getSize(i), k);
		int j1 = DensityUtil.dip2px(getContext(), 12F);
		int k1 = (-icon.getIntrinsicHeight() + getMeasuredHeight()) / 2;
		iconBounds.set(j1, k1, j1 + icon.getIntrinsicWidth(), k1 + icon.getIntrinsicHeight());
		icon.setBounds(iconBounds);
		// labelWidth is computed once, on the first measure. It leaves room for the icon offset,
		// the icon, a one-digit label and a margin, but is never less than the background's
		// intrinsic width.
		if (labelWidth == 0)
		{
			int l1 = (int)paint.measureText("0\"", 0, "0\"".length());
			int i2 = DensityUtil.dip2px(getContext(), 5F);
			labelWidth = Math.max(j1 + iconBounds.width() + l1 + i2, background.getIntrinsicWidth());
		}
		barWidth = -labelWidth + getMeasuredWidth();
		// The bar beyond the label scales with length/maxLength; for example, length 30, maxLength
		// 60 and barWidth 200 give 100 extra pixels.
		int j2 = (int)((double)(length * barWidth) / (double)maxLength);
		int k2 = (-background.getIntrinsicHeight() + getMeasuredHeight()) / 2;
		backgroundBounds.set(0, k2, j2 + labelWidth, k2 + background.getIntrinsicHeight());
		background.setBounds(backgroundBounds);
	}

	public void setLength(int i)
	{
		if (length != i)
		{
			// Lengths at or above maxLength are clamped to it.
			if (i >= maxLength)
				length = maxLength;
			else
				length = i;
			// barWidth and labelWidth come from onMeasure, so before the first measure both are 0;
			// the next onMeasure recomputes these bounds from length anyway.
			int j = (int)((double)(length * barWidth) / (double)maxLength);
			backgroundBounds.set(0, 0, j + labelWidth, getMeasuredHeight());
			background.setBounds(backgroundBounds);
			seconds = length;
			text = (new StringBuilder(String.valueOf(length))).append("\"").toString();
			paint.getTextBounds(text, 0, text.length(), textBounds);
			textHeight = textBounds.height();
			textWidth = (int)paint.measureText(text, 0, text.length());
			invalidate();
		}
	}
}
