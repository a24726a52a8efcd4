/*
 * Forwards AudioTrack periodic notifications to the player's listener as TYPE_PLAYING events,
 * counting the periods elapsed.
 */
package com.lanveria.speech;

import android.media.AudioTrack;

import com.lanveria.speech.log.Logger;

class PlaybackPositionListener implements
		android.media.AudioTrack.OnPlaybackPositionUpdateListener {

	final SpeexPlayer player;
	private int periodCount;

	PlaybackPositionListener(SpeexPlayer player) {
		this.player = player;
	}

	public void onMarkerReached(AudioTrack audioTrack) {
	}

	public void onPeriodicNotification(AudioTrack audioTrack) {
		Logger.debug("CDH", "Play onPeriodicNotification");
		// SpeexPlayer sets the period to one second of frames, so the count is seconds played; the
		// first event carries 1.
		if (player.listener != null)
			player.listener.onStateChanged(SpeexListener.TYPE_PLAYING, ++periodCount, player.tag);
	}
}
