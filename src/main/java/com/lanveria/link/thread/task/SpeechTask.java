/*
 * Task that fetches speech for a text on a worker thread through SpeechFileTransfer.
 */
package com.lanveria.link.thread.task;

import android.content.Context;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.speech.SpeechFileTransfer;
import com.lanveria.link.thread.Task;

public class SpeechTask implements Task {
	
	/**
	 * Context and callback are held until the task runs.
	 */
	private Context mContext;
	
	private String text;
	
	private PhpCallback callback;
	
	public SpeechTask(Context context, String text, PhpCallback callback) {
		this.mContext = context;
		this.text = text;
		this.callback = callback;
	}

	@Override
	public void execute() {
		SpeechFileTransfer.downloadSpeech(mContext, text, callback);
	}

	/**
	 * Empty: the callback goes to downloadSpeech rather than being called here.
	 */
	@Override
	public void onComplete() {
		
	}

}
