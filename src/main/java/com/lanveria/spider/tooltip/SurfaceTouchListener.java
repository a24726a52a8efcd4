package com.lanveria.spider.tooltip;

import android.view.MotionEvent;
import android.view.View;

/**
 * Notifies the tooltip manager when a touch ends while no animation
 * is queued.
 */
class SurfaceTouchListener implements View.OnTouchListener {
    final AnimSurfaceView surface;

    SurfaceTouchListener(AnimSurfaceView surface) {
        this.surface = surface;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (surface.animQueue.size() == 0)
                TooltipManager.getInstance().performAction(surface.getContext(),
                        19, null);
        }
        return false;
    }
}
