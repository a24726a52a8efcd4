/*
 * Forwards messages to the owning DownloadCallback on the handler's looper thread. MSG_PROGRESS
 * calls onProgress and MSG_COMPLETE calls onFinish, each taking obj as the url plus arg1 and arg2;
 * other message codes are ignored.
 */
package com.lanveria.apkdownload;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {

    final DownloadCallback owner;

    DownloadHandler(DownloadCallback cb) {
        owner = cb;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DownloadCallback.MSG_PROGRESS) {
            owner.onProgress((String) msg.obj, msg.arg1, msg.arg2);
        } else if (msg.what == DownloadCallback.MSG_COMPLETE) {
            owner.onFinish((String) msg.obj, msg.arg1, msg.arg2);
        }
    }
}
