/*
 * Completes the toggle click handler's panel animation. When the slide in or out ends, it toggles
 * the emoji panel through that handler's chat UI, so the visible state changes only after the
 * animation.
 */
package com.lanveria.spider.tooltip;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ToggleAnimationListener implements AnimationListener
{
    final ToggleClickListener outer;

    ToggleAnimationListener(ToggleClickListener outter)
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
