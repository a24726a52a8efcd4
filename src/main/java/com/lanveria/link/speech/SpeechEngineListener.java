/*
 * Relays speech engine events to the SpeechRecorder's current listener and does nothing when none
 * is set. lastValue keeps the latest toPos from state changes and is passed on as the duration
 * when playback finishes and when writing ends.
 */
package com.lanveria.link.speech;

import com.lanveria.link.util.FileUtils;
import com.lanveria.speech.SpeexListener;

class SpeechEngineListener implements SpeexListener {
	final SpeechRecorder owner;
	SpeechEngineListener(SpeechRecorder r) {
		owner=r;
	}
	private int lastValue;
	
	@Override
	public void onStateChanged(int fromPos, int toPos, Object src) {
		// Stored before the listener check, so later events still get the value even if no
		// listener was set at this point.
		lastValue = toPos;
		if(owner.listener != null) {
			owner.listener.onRecordComplete((String)src, fromPos, toPos);
		}
	}
	@Override
	public void onFinished(Object src) {
		if(owner.listener != null) {
			String spx = null;
			// A non-String source is reported as a null path instead of failing the cast.
			if(src instanceof String) spx = (String)src;
			owner.listener.onSpeechResult(spx,lastValue);
		}
	}
	@Override
	public void onWriteFinished(int ret) {
		if(owner.listener != null) {
			if(FileUtils.isFileMissingOrEmpty(owner.mContext, owner.outputPath)) {
				// A missing or empty output file is reported with duration 0 whatever the engine
				// last gave.
				lastValue = 0;
			}
			owner.listener.onRecordStopped(owner.outputPath, lastValue, ret);
		}
	}
	@Override
	public void onVolumeLevel(int level) {
		if(owner.listener != null) {
			owner.listener.onVolume(level);
		}
	}
}
