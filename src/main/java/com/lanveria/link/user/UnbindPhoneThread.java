/*
 * Runs UserApi.requestUnbindPhone on a new thread with the uid, the act value and the code;
 * unbindPhone starts it only after rejecting a null context or a uid of zero or less.
 */
package com.lanveria.link.user;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class UnbindPhoneThread extends Thread {
    private final int action;
    private final int code;
    private final Context context;
    private final PhpCallback listener;
    private final long uid;

    UnbindPhoneThread(Context context, long uid, int act, int code, PhpCallback listener) {
        this.context = context;
        this.uid = uid;
        this.action = act;
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserApi.requestUnbindPhone(this.context, this.uid, this.action, this.code, this.listener);
    }
}
