package com.lanveria.speech;

import android.media.AudioRecord;

import com.lanveria.speech.log.Logger;

/**
 * Counts periodic record-position notifications and stops the recorder once the count reaches its
 * levelInterval (the maximum recording time in seconds).
 */
class RecordTimeListener implements AudioRecord.OnRecordPositionUpdateListener
{
	/**
	 * Number of notifications seen so far; it is never reset inside this object.
	 */
	private int cnt;
	final SpeexRecorder recorder;

	RecordTimeListener(SpeexRecorder speexrecorder)
	{
		recorder = speexrecorder;
	}

	public void onMarkerReached(AudioRecord audiorecord)
	{
	}

	public void onPeriodicNotification(AudioRecord audiorecord)
	{
		Logger.debug("CDH", "Recorder onPeriodicNotification");
		if (recorder.listener != null)
			recorder.listener.onStateChanged(SpeexListener.TYPE_RECORDING, ++cnt, recorder.tag);
		// Compared after the event is sent, so the listener still sees the final count before
		// recording stops.
		if (cnt >= recorder.levelInterval)
		{
			Logger.debug("CDH", "Recorder: reach recording max time");
			recorder.stopRecording();
		}
	}
}
