/*
 * Singleton wrapper around the speech engine. The constructor configures the shared
 * SpeechController and attaches a SpeechEngineListener that reads this object's listener, mContext
 * and outputPath. setContext must be called before any call that touches a private file, since
 * those go through mContext. startRecording creates a fresh spx file and hands its stream to the
 * engine, and playSpeech validates a path and opens it the same way before handing the stream
 * over.
 */
package com.lanveria.link.speech;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lanveria.link.util.FileUtils;
import com.lanveria.link.util.StorageUtils;
import com.lanveria.speech.SpeechController;
import com.lanveria.speech.util.SpxNameUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SpeechRecorder {
	
	public static final int RESULT_SUCCESS=1;
	public static final int ERR_STORAGE_UNAVAILABLE=-1;
	public static final int ERR_INVALID_FORMAT=-2;
	public static final int ERR_EMPTY_PATH=-3;
	public static final int ERR_FILE_NOT_FOUND=-4;
	
	/**
	 * Created eagerly when the class loads, so the engine is configured once per process.
	 */
	private static SpeechRecorder instance = new SpeechRecorder();
	private SpeechController speechEngine;
	/**
	 * Package-private so SpeechEngineListener can read it. It stays null until setListener
	 * receives a non-null value, and engine events are dropped until then.
	 */
	SpeechRecorderListener listener;
	
	/**
	 * Evaluated once when the class loads; any path that starts with it is treated as external
	 * storage throughout the package.
	 */
	final static String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	final static String VOICE_DIR = EXTERNAL_ROOT + "/.lanveria/speech/voices/";
	
	Context mContext;
	String outputPath;
	private final int recordTimeout=60;
	
	private SpeechRecorder() {
		speechEngine = SpeechController.getInstance();
		speechEngine.setDebug(false);	//测试日志
		speechEngine.setLevelInterval(recordTimeout);
		speechEngine.setListener(new SpeechEngineListener(this));
	}
	
	public static SpeechRecorder getInstance() {
		return instance;
	}
	
	/**
	 * 设置录音与播放的回调，传入null时保留原回调
	 * @param listener 回调接口
	 */
	public void setListener(SpeechRecorderListener listener) {
		if(listener!=null) this.listener=listener;
	}
	
	/**
	 * 开始录音，输出到新生成的spx文件；外部存储可用时写入VOICE_DIR，否则写入应用私有目录
	 */
	public void startRecording() {
		FileOutputStream output = null;
		// outputPath has to be final before startRecord runs, because onWriteFinished reports it
		// and checks that the file exists.
		outputPath = SpxNameUtil.randomFileName();
		if(StorageUtils.isExternalStorageMounted()){
			FileUtils.makeDirs(VOICE_DIR);
			outputPath = VOICE_DIR + outputPath;
			try {
				output = new FileOutputStream(outputPath);
			} catch(FileNotFoundException e) {
				e.printStackTrace();
				// A file that cannot be created surfaces as an unchecked exception, not a return
				// code, so callers that want to recover must catch it.
				throw new IllegalStateException("output file create failed", e);
			}
		}else{
			try {
				output = mContext.openFileOutput(outputPath, 0);
			} catch (FileNotFoundException e) {
				e.printStackTrace();	
				throw new IllegalStateException("output file not found", e);
			}
		}
		speechEngine.startRecord(output);
	}
	
	public void pauseRecording() {
		speechEngine.stopRecord();
	}
	
	public void resumeRecording() {
		speechEngine.stopPlay();
	}
	
	/**
	 * @param source 播放文件路径
	 * @param mode 播放模式，交给语音引擎
	 * @return RESULT_SUCCESS或ERR_开头的错误码
	 */
	public int playSpeech(String source, int mode){
		if(TextUtils.isEmpty(source)) {
			return ERR_EMPTY_PATH;
		}
		// Checked before any file access: "a.mp3" returns ERR_INVALID_FORMAT even if it does not
		// exist, and an empty path returns ERR_EMPTY_PATH first.
		if(!source.endsWith(".spx")) {
			return ERR_INVALID_FORMAT;
		}
		FileInputStream is;
		if(source.startsWith(EXTERNAL_ROOT)) {
			// An external path with storage unmounted returns ERR_STORAGE_UNAVAILABLE without
			// trying to open the file.
			if(!StorageUtils.isExternalStorageMounted()) {
				return ERR_STORAGE_UNAVAILABLE;
			}
			try {
				is = new FileInputStream(source);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return ERR_FILE_NOT_FOUND;
			}
		} else {
			try {
				is = mContext.openFileInput(source);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return ERR_FILE_NOT_FOUND;
			}
		}
		speechEngine.play(is, mode, source);
		// 1 is the value of RESULT_SUCCESS.
		return 1;
	}
	
	/** Same as startRecording. */
	public void startRecord() {
		startRecording();
	}

	/** Stops the recording; same as pauseRecording. */
	public void stopRecord() {
		pauseRecording();
	}

	/** Same as playSpeech. */
	public int play(String source, int mode) {
		return playSpeech(source, mode);
	}

	public void setContext(Context context) {
		this.mContext = context;
	}
}
