/*
 * Plays a file of Speex frames on its own thread: reads up to 20 bytes at a time, decodes each
 * block to 16-bit mono PCM and writes it to a streaming AudioTrack. The listener gets a start
 * event, per-second events through PlaybackPositionListener, and onFinished once the file ends,
 * stop is called or a read fails. The player closes the codec and the input stream itself, so the
 * stream must not be reused.
 */
package com.lanveria.speech;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.lanveria.speech.log.Logger;

import java.io.FileInputStream;
import java.io.IOException;

public class SpeexPlayer implements Runnable {
	Object tag;
	SpeexListener listener;
	private int sampleRate;
	private volatile boolean playing;

	private FileInputStream fis;

	public SpeexPlayer(FileInputStream fis, int sampleRate) {
		if (fis == null)
			throw new NullPointerException(
					"FileInputStream is null in SpeexPlayer");
		// Rejects rates outside 4000 to 48000 Hz before any thread starts.
		if (sampleRate < 4000 || sampleRate > 48000)
			throw new IllegalArgumentException(
					"The param, sampleRate must be between 4000 and 480000");
		this.fis = fis;
		this.sampleRate = sampleRate;
	}

	private synchronized void setPlaying(boolean playing) {
		this.playing = playing;
	}

	void setListener(SpeexListener listener) {
		this.listener = listener;
	}

	public void stop() {
		setPlaying(false);
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	public void start() {
		setPlaying(true);
		(new Thread(this)).start();
	}

	@Override
	public void run() {
		// A fresh native codec for each playback, opened at the given rate.
		Speex encoder = new Speex();
		encoder.init(sampleRate);
		int sampleRateInHz = sampleRate;
		int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
		int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
		int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
				channelConfig, audioFormat);
		Logger.debug("CDH", "AudioTrack minBufferSize:" + minBufferSize);
		// Buffer size is eight times the minimum for these settings.
		AudioTrack audioTrack = new AudioTrack(
				AudioManager.STREAM_MUSIC, sampleRateInHz,
				channelConfig, audioFormat, minBufferSize * 8,
				AudioTrack.MODE_STREAM);
		audioTrack
				.setPositionNotificationPeriod(audioTrack.getSampleRate());
		audioTrack
				.setPlaybackPositionUpdateListener(new PlaybackPositionListener(
						this));

		int encodedSize = 0;
		int pcmDataSize = 0;
		// Each read takes at most 20 bytes, treated as one encoded frame; decode fills up to 160
		// samples.
		byte encoded[] = new byte[20];
		short pcmData[] = new short[160];
		FileInputStream fis = this.fis;
		Logger.debug("CDH", "播放开始....");
		audioTrack.setStereoVolume(1.0f, 1.0f);
		audioTrack.play();
		if (listener != null)
			listener.onStateChanged(SpeexListener.TYPE_PLAYING, 0, tag);
		try {
			// Checked once per frame, so stop takes effect after the current frame.
			while (isPlaying()) {
				encodedSize = fis.read(encoded);
				// End of file ends playback the same way as stop.
				if (encodedSize == -1)
					break;
				pcmDataSize = encoder.decode(encoded, pcmData, encodedSize);
				Logger.debug("CDH", "PcmPlayer play() encodedSize:"
						+ encodedSize + " pcmDataSize:" + pcmDataSize);
				audioTrack.write(pcmData, 0, pcmDataSize);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// The track is stopped and released only while still in the playing state.
		if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			audioTrack.stop();
			audioTrack.release();
		}
		if (encoder != null)
			encoder.close();
		try {
			fis.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// Clears the flag so isPlaying reports false after the file ends on its own.
		stop();
		Logger.debug("CDH", "播放结束....");
		// onFinished fires on this thread after cleanup, whether playback ran out or was stopped.
		if (listener != null)
			listener.onFinished(tag);
	}

	void setTag(Object tag) {
		this.tag = tag;
	}
}
