/*
 * Image view that overlays a progress indicator: a circle filled from the bottom up to the current
 * percentage, plus a centred percentage label. A progress of -1 hides both. setProgress only
 * stores the value, so callers must call update to redraw, or use show, whose background thread
 * advances progress and posts redraws.
 */
package com.lanveria.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanveria.common.ScreenAdapter;

public class ProgressBar extends ImageView {

	private Paint paint;// 画笔

	/**
	 * 进度总数
	 */
	private int total = 100;// 总数

	/**
	 * 当前的值
	 */
	int progress = -1;// 进度

	/**
	 * Inset in pixels on every side of the circle's drawing area.
	 */
	private int padding = ScreenAdapter.dpToPx(3);

	/**
	 * 进度的颜色
	 */
	private int progressColor = 0xFF38C2FE;

	/**
	 * 文字颜色
	 */
	private int textColor = 0xFF000000;

	/**
	 * 绘制进度
	 * 
	 * @param canvas
	 */
	private void drawProgressRing(Canvas canvas) {

		int _width = getWidth() - padding * 2;
		int _hight = getHeight() - padding * 2;
		int width_pad = _width / 2;
		int hight_pad = _hight / 2;
		// Integer percentage; e.g. progress 30 of total 100 gives 30.
		int degrees = (int) (progress * 1.0f / total * 100);// 百分比

		canvas.save();
		// After the shift by padding, the clip removes the top (100 - percent)% of the area. At
		// 30%, the upper 70% of the circle is cut off and only the bottom part is filled.
		canvas.translate(padding, padding);
		// 裁掉上方未完成的部分
		canvas.clipRect(0, 0, _width, (int) ((100 - degrees) * 0.01 * _hight),
				Region.Op.DIFFERENCE);
		paint.setColor(progressColor);
		// 进度为100%时换用完成颜色
		if (degrees == 100) {
			paint.setColor(0xFF3DFA92);
		}
		canvas.drawCircle(width_pad, hight_pad, width_pad, paint);
		canvas.restore();
	}

	public void setProgressColor(int color) {
		progressColor = color;
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(6);
		paint.setTextSize(ScreenAdapter.scaleWidthDp(8));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(progressColor);
	}

	public ProgressBar(Context context) {
		super(context);
		init();

	}

	public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void clear() {
		progress = -1;
		invalidate();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		if (progress >= 0) {
			paint.setColor(textColor);
			// The label uses integer division, so 2 of 3 shows 66%. It is drawn in dispatchDraw,
			// which runs after onDraw, so it sits on top of the circle.
			int data = progress * 100 / total;
			canvas.drawText(data + "%", getWidth() / 2, (int) (getHeight() / 1.6), paint);
		}
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);
		if (progress >= 0) {
			drawProgressRing(canvas);
		}
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void show() {
		ProgressThread thread = new ProgressThread(this);
		thread.start();
	}

	public void update() {
		invalidate();
	}
}
