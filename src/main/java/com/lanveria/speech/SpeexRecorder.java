/*
 * Captures microphone audio as 16-bit mono PCM on its own thread in 160-sample frames and feeds
 * each frame to a SpeexEncoder, which writes the encoded stream to the given file. The constructor
 * picks the first sample rate the device accepts and builds the encoder for it; startRecording
 * sets the flag and starts the thread, and stopRecording clears it. While recording it reports a 0
 * to 7 volume level on change, and registers RecordTimeListener for a notification each second.
 */
package com.lanveria.speech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

import com.lanveria.speech.log.Logger;

import java.io.FileOutputStream;

public class SpeexRecorder implements Runnable {

	public static final int FRAME_SIZE = 160;
	private SpeexEncoder encoder;
	private AudioRecord audioRecord;
	Object tag;
	SpeexListener listener;
	private final Object lock = new Object();
	int levelInterval;
	private volatile boolean recording;

	public SpeexRecorder(FileOutputStream fos) {
		if (fos == null)
			throw new NullPointerException(
					"FileOutputStream is null in SpeexEncoder");
		// Throws below if no listed rate works, so a constructed recorder always has an
		// initialized AudioRecord.
		audioRecord = createAudioRecord();

		if (audioRecord == null)
			throw new IllegalStateException(
					"AudioRecord cann't be initialized.");
		Logger.debug("CDH", "SpeexRecorder sampleRate:"
				+ audioRecord.getSampleRate());
		// The encoder and writer use the rate actually chosen, for example 8000 when the first
		// candidate succeeds.
		encoder = new SpeexEncoder(fos, audioRecord.getSampleRate());
	}

	/**
	 * Notifying the lock lets run leave its wait once recording is true.
	 */
	private void setRecording(boolean recording) {
		synchronized (lock) {
			this.recording = recording;
			if (this.recording)
				lock.notify();
		}
	}

	// Tries the sample rates in turn until one gives an initialized AudioRecord
	private AudioRecord createAudioRecord() {
		AudioRecord result = null;
		// Rates are tried from lowest up, so 8000 Hz is used whenever the hardware supports it.
		int sampleRates[] = { 8000, 11025, 16000, 22050, 44100 };
		int sampleRatesCount = sampleRates.length;
		int minBufferSize = 0;
		for (int r = 0; r < sampleRatesCount; r++) {
			int sampleRate = sampleRates[r];
			int channelConfig = AudioFormat.CHANNEL_IN_MONO;
			int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
			minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
			Logger.debug("CDH", "AudioRecord minBufferSize:" + minBufferSize);
			// AudioRecord.ERROR (-1) and ERROR_BAD_VALUE (-2) mean this rate can't be used here.
			if (minBufferSize == -1 || minBufferSize == -2) {
				Logger.warn("CDH",
						"the recording parameters are not supported by the hardware, or the implementation was unable to query the hardware for its output properties.["
								+ minBufferSize + "] sampleRates:" + sampleRates);
				continue;
			}
			result = new AudioRecord(MediaRecorder.AudioSource.MIC,
					sampleRate, channelConfig, audioFormat, minBufferSize * 8);
			int state = result.getState();
			// State 1 is AudioRecord.STATE_INITIALIZED; any other state releases the object and
			// tries the next rate.
			if (state == 1)
				break;
			Logger.warn("CDH", "AudioRecord is not initialized properly. sampleRates:"
					+ sampleRates);
			if (result != null) {
				result.release();
				result = null;
			}
		}
		// Null when every rate failed.
		return result;
	}

	void setListener(SpeexListener listener) {
		this.listener = listener;
		encoder.setListener(listener);
	}

	/**
	 * Non-positive intervals become Integer.MAX_VALUE rather than keeping the old value.
	 */
	void setLevelInterval(int levelInterval) {
		if (levelInterval > 0)
			this.levelInterval = levelInterval;
		else
			this.levelInterval = Integer.MAX_VALUE;
	}

	public boolean isRecording() {
		synchronized (lock) {
			return this.recording;
		}
	}

	public void stopRecording() {
		setRecording(false);
	}

	public void run() {
		Logger.debug("CDH", "录音开始....");
		int warmUpCount = 0;
		int bufferReadResult = 0;
		
		try {
			// Waits until recording is true; startRecording sets it before starting the thread, so
			// normally this passes at once.
			synchronized (lock) {
				for (; !this.recording;) {
					lock.wait();
				}
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException(
					"SpeexRecorder wait() interrupted!", e);
		}
		SpeexEncoder encoder = this.encoder;
		encoder.start();
		Process.setThreadPriority(-19);
		AudioRecord audioRecord = this.audioRecord;
		// One record-position notification per sampleRate frames, that is, per second of audio.
		audioRecord.setPositionNotificationPeriod(audioRecord.getSampleRate());
		audioRecord
				.setRecordPositionUpdateListener(new RecordTimeListener(this));
		audioRecord.startRecording();
		if (listener != null)
			listener.onStateChanged(SpeexListener.TYPE_RECORDING, 0, tag);
		// Reused for every read; enqueue copies it before the next read overwrites it.
		short buffer[] = new short[FRAME_SIZE];
		int lastLevel = 0;
		int audioLevel = 0;
		try {
		do {
			// The flag is read once per frame, so stopRecording ends capture after at most one
			// more frame.
			if (!recording)
				break;
			bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
			if (bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION)
				throw new IllegalStateException(
						"read() returned AudioRecord.ERROR_INVALID_OPERATION");
			if (bufferReadResult == AudioRecord.ERROR_BAD_VALUE)
				throw new IllegalStateException(
						"read() returned AudioRecord.ERROR_BAD_VALUE");
			if (bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION)
				throw new IllegalStateException(
						"read() returned AudioRecord.ERROR_INVALID_OPERATION");
			// The first six frames (warmUpCount 0 through 5), and any empty read, get no level and
			// only raise the count; they are still encoded.
			if (bufferReadResult > 0 && warmUpCount > 5) {
				double averageAbsValue = 0D;
				for (int i = 0; i < bufferReadResult; i++)
					averageAbsValue += Math.abs(buffer[i]);

				averageAbsValue /= bufferReadResult;
				// Map the average amplitude in dB to a volume level from 0 to 7
				audioLevel = (int) (10D * Math.log10(averageAbsValue));
				// Example: an average amplitude of 1000 gives 10 × log10(1000) = 30, level 3; an
				// average of 500 gives 26, level 0.
				int level = 0;
				if (audioLevel < 27)
					level = 0;
				else if (audioLevel <= 28)
					level = 1;
				else if (audioLevel <= 29)
					level = 2;
				else if (audioLevel <= 30)
					level = 3;
				else if (audioLevel <= 33)
					level = 4;
				else if (audioLevel <= 37)
					level = 5;
				else if(audioLevel <= 40)
					level = 6;
				else
					level = 7;
				// Only changes are reported, so a steady volume produces no callbacks.
				if (level != lastLevel) {
					if (listener != null) {
						listener.onVolumeLevel(level);
						lastLevel = level;
					} else {
						lastLevel = level;
					}
				}
			} else {
				warmUpCount++;
			}
			// Every read frame is queued, warm-up frames included.
			encoder.enqueue(buffer, bufferReadResult);

		} while (true);
		} finally {
		// Runs on a normal stop or an exception; stopping the encoder lets it drain queued frames
		// and then stop the writer.
		audioRecord.stop();
		audioRecord.release();

		Logger.debug("CDH", "录音结束....");
		encoder.stop();
		}
		return;
	}

	void setTag(Object tag) {
		this.tag = tag;
	}

	public void startRecording() {
		setRecording(true);
		(new Thread(this)).start();
	}
}
