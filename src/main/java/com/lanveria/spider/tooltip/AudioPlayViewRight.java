/*
 * Draws a playback bubble anchored to the right edge. The nine-patch background extends leftward
 * from the view's right side by labelWidth plus a share of barWidth proportional to
 * length/maxLength. The speaker icon sits 15 units in from the right, and the seconds label starts
 * 8 units inside the bar's left end. setLength clamps to maxLength and resizes the bar, while
 * setPlaySeconds updates the label and replaces the running SpeakerRightAnimator with a fresh one.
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

public class AudioPlayViewRight extends View
{
	private NinePatchDrawable background;
	private int barWidth;
	private Rect backgroundBounds;
	private int labelWidth;
	private int length;
	private int maxLength;
	private Paint paint;
	private SpeakerRightAnimator animThread;
	private int seconds;
	private String text;
	private int textHeight;
	private Rect textBounds;
	Drawable icon;
	Rect iconBounds;
	
	public AudioPlayViewRight(Context context)
	{
		super(context);
		iconBounds = new Rect();
		backgroundBounds = new Rect();
		text = null;
		paint = new Paint();
		textBounds = new Rect();
		// -1 marks that no length has been set yet, so the first setLength always applies.
		length = -1;
		maxLength = 60;
		animThread = new SpeakerRightAnimator(this);
		init();
	}

	public AudioPlayViewRight(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
		iconBounds = new Rect();
		backgroundBounds = new Rect();
		text = null;
		paint = new Paint();
		textBounds = new Rect();
		length = -1;
		maxLength = 60;
		animThread = new SpeakerRightAnimator(this);
		init();
	}

	public AudioPlayViewRight(Context context, AttributeSet attributeset, int i)
	{
		super(context, attributeset, i);
		iconBounds = new Rect();
		backgroundBounds = new Rect();
		text = null;
		paint = new Paint();
		textBounds = new Rect();
		length = -1;
		maxLength = 60;
		animThread = new SpeakerRightAnimator(this);
		init();
	}

	private void init()
	{
		background = (NinePatchDrawable)getResources().getDrawable(DrawableIds.tooltip_audiorecord_bg_2);
		icon = getResources().getDrawable(DrawableIds.tooltip_speaker_right_3);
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
			// A playing animator is stopped before it is replaced, so only the new one runs.
			if (animThread.playing)
				animThread.stop();
			animThread = new SpeakerRightAnimator(this);
			animThread.start();
		}
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		background.draw(canvas);
		icon.draw(canvas);
		// x is the bar's left edge plus 8 units, since the bar's right edge is the view's right
		// edge; the baseline centres the text within the background's height.
		canvas.drawText(text, -backgroundBounds.width() + getMeasuredWidth() + DensityUtil.dip2px(getContext(), 8F), (-textHeight + backgroundBounds.height()) / 2 + textHeight, paint);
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
		setMeasuredDimension(MeasureSpec.getSize(i), k);
		int j1 = DensityUtil.dip2px(getContext(), 15F);
		int k1 = (-icon.getIntrinsicHeight() + getMeasuredHeight()) / 2;
		// The icon's right edge sits j1 units from the view's right edge, and the icon is centred
		// vertically.
		iconBounds.set(-icon.getIntrinsicWidth() + getMeasuredWidth() - j1, k1, -j1 + getMeasuredWidth(), k1 + icon.getIntrinsicHeight());
		icon.setBounds(iconBounds);
		// Computed once, on the first measure, and reused afterwards; it is never less than the
		// background's intrinsic width.
		if (labelWidth == 0)
		{
			int l1 = (int)paint.measureText("0\"", 0, "0\"".length());
			int i2 = DensityUtil.dip2px(getContext(), 5F);
			labelWidth = Math.max(j1 + iconBounds.width() + l1 + i2, background.getIntrinsicWidth());
		}
		barWidth = getMeasuredWidth() - labelWidth;
		// Example: width 300 and labelWidth 60 give barWidth 240; length 15 of 60 then gives j2 =
		// 60, and the bar spans x 180 to 300.
		int j2 = (int)((double)(length * barWidth) / (double)maxLength);
		backgroundBounds.set(-labelWidth + getMeasuredWidth() - j2, 0, getMeasuredWidth(), getMeasuredHeight());
		background.setBounds(backgroundBounds);
	}

	public void setLength(int i)
	{
		if (length != i)
		{
			// Clamps to maxLength, then rebuilds the bar and label at once, so the change shows on
			// invalidate without waiting for a new measure.
			if (i >= maxLength)
				length = maxLength;
			else
				length = i;
			int j = (int)((double)(length * barWidth) / (double)maxLength);
			backgroundBounds.set(-labelWidth + getMeasuredWidth() - j, 0, getMeasuredWidth(), getMeasuredHeight());
			background.setBounds(backgroundBounds);
			seconds = length;
			text = (new StringBuilder(String.valueOf(length))).append("\"").toString();
			paint.getTextBounds(text, 0, text.length() - 1, textBounds);
			textHeight = textBounds.height();
			invalidate();
		}
	}
}
