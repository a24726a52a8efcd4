/*
 * Holds the state that AutoPlayTask reads and writes: the item list, item count, current index,
 * scroll direction, last switch time and pause flag. It also owns the Timer that runs the task.
 * The constructor calls init, so play can follow at once.
 */
package com.lanveria.hall;

import android.app.Activity;

import com.lanveria.widget.SlowGallery;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryAutoPlayer {
	/**
	 * The task first fires this many milliseconds after play, then repeats at the same period.
	 */
	static final Long PLAY_INTERVAL = 4000L;

	private TimerTask autoPlayTask;
	private Timer timer;
	List items;
	SlowGallery gallery;
	int count;

	public int index = 0;
	public long lastSwitchTime = 0;
	public int direction = 1;
	public boolean paused = false;

	public GalleryAutoPlayer(Activity activity, SlowGallery gallery, List items) {
		this.gallery = gallery;
		this.items = items;
		// count is a snapshot taken here, so a later change in the list's size does not change it.
		count = items.size();

		init();
	}

	public void setGallery(SlowGallery gallery) {
		this.gallery = gallery;
	}

	public void pause() {
		paused = true;
	}

	public void init() {
		lastSwitchTime = System.currentTimeMillis();

		timer = new Timer();
		autoPlayTask = new AutoPlayTask(this);
	}

	public void play() {
		timer.schedule(autoPlayTask, PLAY_INTERVAL, PLAY_INTERVAL);
	}

	public void stop() {
		// A cancelled Timer can't schedule again, and a TimerTask can be scheduled only once, so
		// play after stop needs init first.
		timer.cancel();
	}

	public void wakeup() {
		paused = false;
	}
}
