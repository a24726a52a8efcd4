package com.lanveria.link.ui.emoji.gif;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that plays a GIF resource. A resource that is not a GIF is shown as a still image.
 */
public class GifImageView extends ImageView {

	private GifViewDrawable gifDrawable;

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Decodes the resource into frames. The animation waits for start(); with oneShot it stops on
	 * the last frame, otherwise it loops.
	 */
	public void setGifResource(int resId, boolean oneShot) {
		stop();
		GifDecoder decoder = new GifDecoder();
		if (decoder.read(getResources().openRawResource(resId)) == GifDecoder.STATUS_OK) {
			gifDrawable = new GifViewDrawable(this);
			gifDrawable.addFrame(new BitmapDrawable(getResources(), decoder.getFirstFrame()), decoder.getDelay(0));
			for (int i = 1; i < decoder.getFrameCount(); i++) {
				gifDrawable.addFrame(new BitmapDrawable(getResources(), decoder.getNextFrame()), decoder.getDelay(i));
			}
			gifDrawable.setOneShot(oneShot);
			setImageDrawable(gifDrawable);
		} else {
			gifDrawable = null;
			setImageResource(resId);
		}
	}

	public void start() {
		if (gifDrawable != null) {
			gifDrawable.start();
		}
	}

	public void stop() {
		if (gifDrawable != null) {
			gifDrawable.stop();
		}
	}
}
