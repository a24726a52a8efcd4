package com.lanveria.link.ui.friends;

/**
 * Asynchronous task to dismiss loading animation.
 */
class DismissLoadingTask implements Runnable {
    /** Closing panel. */
    final TrackCallback owner;

    /**
     * Creates an instance.
     * 
     * @param owner closing panel
     */
    DismissLoadingTask(TrackCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reaches the shared loading dialog through two owner links, so neither owner may be null.
        owner.owner.activity.sendingDialog.dismissProgress();
    }
}
