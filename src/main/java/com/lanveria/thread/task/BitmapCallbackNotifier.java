/*
 * Runnable that hands the owning ImageLoadTask's mBitmap to its listener, which must be non-null.
 */
package com.lanveria.thread.task;

class BitmapCallbackNotifier implements Runnable{
    

    final ImageLoadTask owner;
    BitmapCallbackNotifier(ImageLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onBitmap(owner.mBitmap);
    
    }
}
