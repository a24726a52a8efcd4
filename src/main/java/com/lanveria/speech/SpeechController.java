/*
 * Singleton entry point that drives one SpeexRecorder and one SpeexPlayer at a time, handing each
 * the shared listener. Set the listener and level interval before starting, since they are copied
 * into a new recorder or player only at start. Recording methods are synchronized; playback
 * methods are not.
 */
package com.lanveria.speech;

import com.lanveria.speech.log.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SpeechController {

	private static SpeechController instance = new SpeechController();
	private int levelInterval = 60;
	private SpeexListener listener;
	private SpeexRecorder recorder;
	private SpeexPlayer player;

	private SpeechController() {
	}

	public static SpeechController getInstance() {
		return instance;
	}

	public void setDebug(boolean enable) {
		Logger.setEnabled(enable);
	}

	public void setListener(SpeexListener listener) {
		this.listener = listener;
	}

	public void play(FileInputStream fis, int sampleRate, Object tag) {
		Logger.debug("CDH", "SpeechController play()");
		// A running playback is stopped by flag only; its thread finishes on its own while the new
		// player starts.
		if (player != null && player.isPlaying())
			player.stop();
		player = new SpeexPlayer(fis, sampleRate);
		player.setListener(listener);
		player.setTag(tag);
		player.start();
	}

	public synchronized void startRecord(FileOutputStream fos) {
		// A second startRecord while recording is ignored, so the first output stream keeps
		// receiving data.
		if (recorder == null || !recorder.isRecording()) {
			Logger.debug("CDH", "SpeechController startRecord()");
			recorder = new SpeexRecorder(fos);
			recorder.setLevelInterval(levelInterval);
			recorder.setListener(listener);
			recorder.startRecording();
		}
	}

	public void setLevelInterval(int levelInterval) {
		// Zero or negative values are ignored, keeping the previous interval (60 by default).
		if (levelInterval > 0)
			this.levelInterval = levelInterval;
	}

	public synchronized void stopRecord() {
		Logger.debug("CDH", "SpeechController stopRecord()");
		if (recorder != null) {
			// stopRecording only clears a flag; the recorder thread then drains and closes the
			// output asynchronously.
			recorder.stopRecording();
			recorder = null;
		}
	}

	public void stopPlay() {
		Logger.debug("CDH", "SpeechController stopPlay()");
		if (player != null && player.isPlaying())
			player.stop();
	}
}
