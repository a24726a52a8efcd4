/*
 * Runs on the UI thread for the clear-location result. It always closes the progress dialog. On
 * code 1 it shows a success toast and leaves the screen; any other code shows an error toast.
 */
package com.lanveria.link.ui.find;

class ClearResultRunnable implements Runnable {
    final ClearResultCallback callback;
    private final int resultCode;

    ClearResultRunnable(ClearResultCallback clearResultCallback, int i) {
        this.callback = clearResultCallback;
        this.resultCode = i;
    }

    @Override
    public void run() {
        this.callback.fragment.activity.loadingDialog.dismissProgress();
        if (this.resultCode == 1) {
            this.callback.fragment.showToast("清除成功！");
            this.callback.fragment.onBackPressed();
        } else {
            this.callback.fragment.showToast("清除地理位置出错！");
        }
    }
}
