/*
 * Shows a square microphone panel whose level icon fills from the bottom in proportion to
 * setLevel. When cancelling, it shows a cancel icon with a red hint line beneath it instead.
 * onMeasure must run before setLevel has any visible effect, because levels are converted into
 * pixels of the icon's measured height. The volume rectangle marks the unfilled top part that
 * onDraw clips away.
 */
package com.lanveria.spider.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lanveria.link.DimenRes;
import com.lanveria.link.DrawableIds;

public class AudioRecordMicView extends View
{
	private boolean cancelling;
	private Drawable cancelIcon;
	private Rect cancelBounds;
	private Drawable levelIcon;
	private Rect levelBounds;
	private Drawable idleIcon;
	private Rect micBounds;
	private int maxLevel;
	private Drawable background;
	private Rect backgroundBounds;
	private Rect volumeBounds;
	private Paint paint;
	private String hintText;
	private int hintWidth;
	private int hintHeight;
	private int hintX;
	private int hintY;
	private Rect textBounds;
	
	public AudioRecordMicView(Context context)
	{
		super(context);
		backgroundBounds = new Rect();
		micBounds = new Rect();
		levelBounds = new Rect();
		cancelBounds = new Rect();
		volumeBounds = new Rect();
		// Default scale: setLevel expects values from 0 to 7 unless setMaxLevel changes it.
		maxLevel = 7;
		cancelling = false;
		hintText = "松开手指 取消发送";
		paint = new Paint();
		textBounds = new Rect();
		init();
	}

	public AudioRecordMicView(Context context, AttributeSet attributeset)
	{
		super(context, attributeset);
		backgroundBounds = new Rect();
		micBounds = new Rect();
		levelBounds = new Rect();
		cancelBounds = new Rect();
		volumeBounds = new Rect();
		maxLevel = 7;
		cancelling = false;
		hintText = "松开手指 取消发送";
		paint = new Paint();
		textBounds = new Rect();
		init();
	}

	public AudioRecordMicView(Context context, AttributeSet attributeset, int i)
	{
		super(context, attributeset, i);
		backgroundBounds = new Rect();
		micBounds = new Rect();
		levelBounds = new Rect();
		cancelBounds = new Rect();
		volumeBounds = new Rect();
		maxLevel = 7;
		cancelling = false;
		hintText = "松开手指 取消发送";
		paint = new Paint();
		textBounds = new Rect();
		init();
	}

	private void init()
	{
		background = getResources().getDrawable(DrawableIds.tooltip_mic_bg);
		idleIcon = getResources().getDrawable(DrawableIds.tooltip_mic_1);
		levelIcon = getResources().getDrawable(DrawableIds.tooltip_mic_2);
		cancelIcon = getResources().getDrawable(DrawableIds.tooltip_mic_cancel);
		paint.setTextSize(getResources().getDimensionPixelSize(DimenRes.name_size));
		paint.setAntiAlias(true);
		paint.setColor(0xffff0000);
		// The hint's width and height are fixed here and reused by every onMeasure to centre the
		// hint and size the panel.
		paint.getTextBounds(hintText, 0, hintText.length(), textBounds);
		hintWidth = (int)paint.measureText(hintText, 0, hintText.length());
		hintHeight = textBounds.height();
	}

	private void setVolume(int i)
	{
		int j;
		// i is the filled height in pixels, and j is the height left empty at the top; j is zero
		// once i exceeds the icon height.
		if (i > levelBounds.height())
			j = 0;
		else
			j = levelBounds.height() - i;
		volumeBounds.set(levelBounds.left, levelBounds.top, levelBounds.right, levelBounds.top + j);
		invalidate();
	}

	public void setCancelling(boolean flag)
	{
		cancelling = flag;
		invalidate();
	}

	public void setMaxLevel(int i)
	{
		maxLevel = i;
	}

	public int getMaxLevel()
	{
		return maxLevel;
	}

	public boolean isCancelling()
	{
		return cancelling;
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		background.draw(canvas);
		if (!cancelling)
		{
			idleIcon.draw(canvas);
			canvas.save();
			canvas.clipRect(levelBounds);
			// Clipping to levelBounds minus volumeBounds draws the level icon over the idle icon,
			// but only in the filled bottom strip.
			canvas.clipRect(volumeBounds, Region.Op.DIFFERENCE);
			levelIcon.draw(canvas);
			canvas.restore();
		} else
		{
			cancelIcon.draw(canvas);
			canvas.drawText(hintText, hintX, hintY, paint);
		}
	}

	protected void onMeasure(int i, int j)
	{
		int k = background.getIntrinsicWidth();
		// The panel is square and at least as wide as the hint. A background narrower than the
		// hint gives hint + 15, and one with under 15 units of slack gives hint + 10 (with margins
		// of 15 and 10 pixels, background 200 and hint 195 give 205). Otherwise the intrinsic
		// width is kept, and the measure specs are ignored.
		if (k < hintWidth)
			k = hintWidth + DensityUtil.dip2px(getContext(), 15F);
		else
		if (k - hintWidth < DensityUtil.dip2px(getContext(), 15F))
			k = (k + DensityUtil.dip2px(getContext(), 10F)) - (k - hintWidth);
		setMeasuredDimension(k, k);
		backgroundBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		background.setBounds(backgroundBounds);
		int l = (-idleIcon.getIntrinsicWidth() + getMeasuredWidth()) / 2;
		int i1 = (-idleIcon.getIntrinsicHeight() + getMeasuredHeight()) / 2;
		micBounds.set(l, i1, l + idleIcon.getIntrinsicWidth(), i1 + idleIcon.getIntrinsicHeight());
		idleIcon.setBounds(micBounds);
		// levelBounds and volumeBounds both start equal to the mic icon's bounds, so nothing is
		// filled until setLevel runs.
		levelBounds.set(micBounds);
		levelIcon.setBounds(levelBounds);
		volumeBounds.set(micBounds);
		int j1 = (-cancelIcon.getIntrinsicWidth() + getMeasuredWidth()) / 2;
		int k1 = (-cancelIcon.getIntrinsicHeight() + getMeasuredHeight()) / 2;
		cancelBounds.set(j1, k1, j1 + cancelIcon.getIntrinsicWidth(), k1 + cancelIcon.getIntrinsicHeight());
		cancelIcon.setBounds(cancelBounds);
		hintX = (-hintWidth + getMeasuredWidth()) / 2;
		// The hint's baseline is centred in the gap between the bottom of the cancel icon and the
		// bottom of the view.
		hintY = cancelBounds.bottom + (-cancelBounds.bottom + getMeasuredHeight() - hintHeight) / 2 + hintHeight;
	}

	public void setLevel(int i)
	{
		// Levels scale linearly into pixels; for example, height 100, maxLevel 7 and level 3 give
		// 42 filled pixels. Calls made while cancelling are ignored.
		if (!cancelling)
			setVolume((levelBounds.height() * i) / maxLevel);
	}
}
