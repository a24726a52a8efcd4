/*
 * Completes the emoji panel's slide-out started by the panel touch handler. When the animation
 * ends, it toggles the panel through that handler's chat UI, so visibility flips only afterwards.
 */
package com.lanveria.spider.tooltip;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class PanelAnimationListener implements AnimationListener
{
    final PanelTouchListener outer;

    PanelAnimationListener(PanelTouchListener outter)
    {
        this.outer = outter;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        outer.chatUi.emojiView.toggle();
        
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

}
