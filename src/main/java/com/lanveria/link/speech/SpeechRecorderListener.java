package com.lanveria.link.speech;

/**
 * Callbacks fire only after SpeechRecorder.setListener has supplied a non-null listener.
 */
public interface SpeechRecorderListener {
	
	public static final int TYPE_RECORD=1;
	public static final int TYPE_PLAY=2;
	
	/**
	 * 音量大小
	 * @param level 音量
	 */
	public void onVolume(int level);
	
	/**
	 * 语音引擎状态变化回调
	 */
	public void onRecordComplete(String playPath, int duration, int type);
	
	/**
	 * 录音文件写入结束回调
	 */
	public void onRecordStopped(String playPath, int duration, int type);
	
	/**
	 * 录音结果回调
	 * @param filePath 录音生成的SPX文件路径
	 * @param duration 录音长度
	 */
	public void onSpeechResult(String filePath, int duration);
}
