/*
 * Callbacks from recorder, player and writer threads; they run on those background threads, not
 * the caller's.
 */
package com.lanveria.speech;

public interface SpeexListener {
	public abstract void onFinished(Object tag);

	public abstract void onVolumeLevel(int level);

	public abstract void onStateChanged(int type, int duration, Object tag);

	public abstract void onWriteFinished(int sampleRate);

	/**
	 * Values for the type argument of onStateChanged.
	 */
	public static final int TYPE_RECORDING = 1;
	public static final int TYPE_PLAYING = 2;
}
