/*
 * Runnable that puts the owning ImageLoadTask's bitmap into its ImageView and sets a background
 * only when backgroundRes is positive. It then notifies the listener. The view and the listener
 * are each skipped when null.
 */
package com.lanveria.thread.task;

class BitmapSetter implements Runnable{
    

    final ImageLoadTask owner;
    BitmapSetter(ImageLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.imageView != null) {
            owner.imageView.setImageBitmap(owner.mBitmap);
            if(owner.backgroundRes > 0){
                owner.imageView.setBackgroundResource(owner.backgroundRes);
            }
        }
        if (owner.listener != null) {
            owner.listener.onBitmap(owner.mBitmap);
        }
    }
}
