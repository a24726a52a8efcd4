package com.lanveria.apkdownload;

import android.os.Handler;
import android.os.Message;

/**
 * 在该类中处理下载回调，主要发送Handler消息
 *
 */
public abstract class DownloadCallback {
    //进度消息，交给onProgress处理
    public static final int MSG_PROGRESS = 0x01;
    //结束消息，交给onFinish处理
    public static final int MSG_COMPLETE = 0x02;
    /**
     * Values passed to onFinish as state through msg.arg1, from 0x63 to 0x68.
     */
    public static final int STATE_UNKNOWN = 0x63;
    public static final int STATE_START = 0x64;
    public static final int STATE_PAUSE = 0x65;
    public static final int STATE_RESUME = 0x66;
    public static final int STATE_CANCEL = 0x67;
    public static final int STATE_FINISH = 0x68;
    /**
     * Handler() binds to the constructing thread's Looper. A subclass must be created on a Looper
     * thread, which is where both callbacks run.
     */
    private Handler mHandler = new DownloadHandler(this);

    /**
     * 将消息发送给Handler
     * @param msg
     */
    void postMessage(Message msg){
        // Safe to call from the download thread; handling happens on the handler's thread.
        mHandler.sendMessage(msg);
    }

    /**
     * 处理MSG_PROGRESS消息时回调
     * @param url
     * @param progress
     * @param totalSize
     */
    public abstract void onProgress(String url, int progress, int totalSize);
    /**
     * 处理MSG_COMPLETE消息时回调
     *
     * @param url      下载的路径
     * @param state    状态值， with the STATE_* constants
     * @param progress 进度
     */
    public abstract void onFinish(String url, int state, int progress);
}
