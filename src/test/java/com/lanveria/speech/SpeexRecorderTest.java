package com.lanveria.speech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import com.lanveria.speech.util.SpxNameUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Records Robolectric's microphone (a 440 Hz tone fed through ShadowAudioRecord) to a .spx file
 * through SpeechController and the native codec, and plays it back to the speaker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeexRecorderTest.Speaker.class)
public class SpeexRecorderTest {

	private static final int FRAMES = 50;

	/** The device's speaker: keeps the PCM that AudioTrack.write(short[]) hands to the hardware. */
	@Implements(AudioTrack.class)
	public static class Speaker extends ShadowAudioTrack {
		static final java.util.List<Short> played = java.util.Collections.synchronizedList(new java.util.ArrayList<Short>());

		@Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
			for (int i = 0; i < size; i++)
				played.add(data[offset + i]);
			return size;
		}
	}

	/** A microphone that gives FRAMES frames of tone in real time (20 ms each), then nothing until the recording stops. */
	private static class Microphone implements ShadowAudioRecord.AudioRecordSource {
		final CountDownLatch spoken = new CountDownLatch(1);
		private int frames;
		private int t;

		@Override
		public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
			if (frames == FRAMES) {
				spoken.countDown();
				return 0;
			}
			frames++;
			for (int i = 0; i < size; i++, t++)
				buffer[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 8000.0));
			return size;
		}
	}

	private static class Events implements SpeexListener {
		final CountDownLatch written = new CountDownLatch(1);
		final CountDownLatch finished = new CountDownLatch(1);
		volatile int sampleRate;
		volatile int maxLevel;

		public void onFinished(Object tag) {
			finished.countDown();
		}

		public void onVolumeLevel(int level) {
			maxLevel = Math.max(maxLevel, level);
		}

		public void onStateChanged(int type, int duration, Object tag) {
		}

		public void onWriteFinished(int sampleRate) {
			this.sampleRate = sampleRate;
			written.countDown();
		}
	}

	private final SpeechController controller = SpeechController.getInstance();

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
		Speaker.played.clear();
	}

	private File record(Events events) throws Exception {
		Microphone microphone = new Microphone();
		ShadowAudioRecord.setSource(microphone);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), SpxNameUtil.randomFileName());
		controller.setListener(events);
		controller.startRecord(new FileOutputStream(file));
		assertTrue(microphone.spoken.await(10, TimeUnit.SECONDS));
		controller.stopRecord();
		assertTrue("file closed", events.written.await(10, TimeUnit.SECONDS));
		return file;
	}

	private short[] play(File file, int sampleRate) throws Exception {
		Events events = new Events();
		controller.setListener(events);
		controller.play(new FileInputStream(file), sampleRate, file.getName());
		assertTrue("playback finished", events.finished.await(10, TimeUnit.SECONDS));
		short[] pcm = new short[Speaker.played.size()];
		for (int i = 0; i < pcm.length; i++)
			pcm[i] = Speaker.played.get(i);
		Speaker.played.clear();
		return pcm;
	}

	@Test
	public void recordsTheMicrophoneToSpxAndPlaysItBack() throws Exception {
		Events events = new Events();
		File file = record(events);
		assertEquals(8000, events.sampleRate);
		assertEquals(5, events.maxLevel);
		// narrowband at quality 4: 160 samples become 20 bytes
		assertEquals(FRAMES * 20, file.length());

		short[] pcm = play(file, events.sampleRate);
		assertEquals(FRAMES * SpeexRecorder.FRAME_SIZE, pcm.length);
		double energy = 0;
		for (int i = pcm.length / 2; i < pcm.length; i++)
			energy += (double) pcm[i] * pcm[i];
		assertTrue("the tone comes back, not silence", Math.sqrt(energy / (pcm.length / 2)) > 2000);
	}

	/** Each Speex object has its own codec state: a playback during a recording decodes as it does alone. */
	@Test
	public void playbackDuringARecordingDecodesAsAlone() throws Exception {
		File first = record(new Events());
		short[] alone = play(first, 8000);

		Microphone microphone = new Microphone();
		ShadowAudioRecord.setSource(microphone);
		Events recording = new Events();
		controller.setListener(recording);
		File second = new File(first.getParentFile(), SpxNameUtil.randomFileName());
		controller.startRecord(new FileOutputStream(second));
		short[] during = play(first, 8000);
		assertTrue(microphone.spoken.await(10, TimeUnit.SECONDS));
		controller.stopRecord();
		assertTrue(recording.written.await(10, TimeUnit.SECONDS));

		assertArrayEquals(alone, during);
		assertArrayEquals(java.nio.file.Files.readAllBytes(first.toPath()), java.nio.file.Files.readAllBytes(second.toPath()));
	}
}
