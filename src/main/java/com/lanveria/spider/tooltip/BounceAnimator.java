package com.lanveria.spider.tooltip;

/**
 * This animation causes the icon to bounce horizontally
 */
class BounceAnimator implements Runnable {
    final TooltipManager manager;
    long remaining;
    final int anchorX;
    private int amplitude;
    final long endTime;

    public BounceAnimator(TooltipManager manager) {
        this.manager = manager;
        endTime = System.currentTimeMillis() + 500l;
        int pos = 0;

        if (manager.startPos[0] > manager.getScreenWidth() / 2)
            pos = manager.getScreenWidth() - manager.getViewWidth();

        manager.layoutParams.x = pos;
        anchorX = pos;
        amplitude = DensityUtil.dip2px(manager.mContext, 25.0f);
    }

    public void cancel() {
        manager.mHandler.removeCallbacks(this);

        // reposition the icon
        manager.getLayoutParams(manager.mContext).x = anchorX;
        if (manager.added)
            manager.mWindowManager.updateViewLayout(manager.icon, manager.layoutParams);
    }

    public void run() {
        remaining = endTime - System.currentTimeMillis();

        if (remaining > 0) {
            int offsetX = (int) (amplitude * Math.sin(4.f * Math.PI * (500l - remaining) / 500.0));
            // always bounce towards the inside of the screen
            if (anchorX > 0 && offsetX < 0 || anchorX <= 0 && offsetX > 0)
                offsetX = -offsetX;

            manager.getLayoutParams(manager.mContext).x = anchorX - offsetX;
            if (manager.added)
                manager.mWindowManager.updateViewLayout(manager.icon, manager.layoutParams);
            manager.mHandler.postDelayed(this, 20);
        } else {
            manager.mHandler.removeCallbacks(this);
            manager.getLayoutParams(manager.mContext).x = anchorX;
            if (manager.added)
                manager.mWindowManager.updateViewLayout(manager.icon, manager.layoutParams);
        }
    }
}
