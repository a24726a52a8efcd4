/*
 * Receives the result of the clear-location request and moves its handling onto the UI thread,
 * because the runnable touches dialogs and toasts.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.php.PhpCallback;

class ClearResultCallback implements PhpCallback {
    final NearPeopleFragment fragment;

    ClearResultCallback(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, String result) {
        this.fragment.activity.runOnUiThread(new ClearResultRunnable(this, resultCode));
    }
}
