/*
 * Runs UserApi.requestUcImportRelation for one uid and game id on a new thread; ucImportRelation
 * starts it after checking context and uid, and the callback is invoked from this thread.
 */
package com.lanveria.link.user;

import android.content.Context;

import com.lanveria.link.php.PhpCallback;

class UcImportRelationThread extends Thread {
    private final Context context;
    private final int gameId;
    private final PhpCallback listener;
    private final long uid;

    UcImportRelationThread(Context context, long uid, int gameId, PhpCallback listener) {
        this.context = context;
        this.uid = uid;
        this.gameId = gameId;
        this.listener = listener;
    }

    @Override
    public void run() {
        UserApi.requestUcImportRelation(this.context, this.uid, this.gameId, this.listener);
    }
}
