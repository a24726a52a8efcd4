/*
 * Runs UserApi.requestUploadAvatar on a new thread, sending the file at filePath as the avatar
 * upload for uid; the result, including the uploaded url, reaches the callback from this thread.
 */
package com.lanveria.link.user;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class UploadAvatarThread extends Thread {
    private final Context context;
    private final String filePath;
    private final PhpCallback listener;
    private final long uid;

    UploadAvatarThread(Context context, long uid, String filePath, PhpCallback listener) {
        this.context = context;
        this.uid = uid;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserApi.requestUploadAvatar(this.context, this.uid, this.filePath, this.listener);
    }
}
