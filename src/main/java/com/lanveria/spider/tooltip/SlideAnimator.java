package com.lanveria.spider.tooltip;

/**
 * This animation slides the tooltip icon in linear movement
 */
class SlideAnimator implements Runnable {
    final TooltipManager manager;

    private int[] startPos, endPos;
    private int deltaX, deltaY;
    private long startTime, elapsed;
    private int duration = 300;
    private Runnable onFinish;

    public SlideAnimator(TooltipManager manager,
            int[] startPos, int[] endPos, Runnable onFinish) {
        this(manager, startPos, endPos, 300, onFinish);
    }

    public SlideAnimator(TooltipManager manager,
            int[] startPos, int[] endPos, int duration, Runnable onFinish) {
        this.manager = manager;
        elapsed = 0;
        this.startPos = startPos;
        this.endPos = endPos;
        deltaX = endPos[0] - startPos[0];
        deltaY = endPos[1] - startPos[1];
        startTime = System.currentTimeMillis();
        this.duration = duration;
        this.onFinish = onFinish;
    }

    public void cancel() {
        manager.mHandler.removeCallbacks(this);
    }

    public void run() {
        elapsed = System.currentTimeMillis() - startTime;

        if (elapsed < duration) {
            int offsetX = (int) (elapsed * (float) deltaX / duration);
            int offsetY = (int) (elapsed * (float) deltaY / duration);
            manager.layoutParams.x = offsetX + startPos[0] - manager.endPos[0];
            manager.layoutParams.y = offsetY + startPos[1] - manager.endPos[1];

            if (manager.added)
                manager.mWindowManager.updateViewLayout(manager.icon, manager.layoutParams);
            
            manager.mHandler.postDelayed(this, 20);
        } else {
            manager.layoutParams.x = endPos[0] - manager.endPos[0];
            manager.layoutParams.y = endPos[1] - manager.endPos[1];
            
            if (manager.added)
                manager.mWindowManager.updateViewLayout(manager.icon, manager.layoutParams);

            if (onFinish != null)
                onFinish.run();

            manager.mHandler.removeCallbacks(this);
        }
    }
}
