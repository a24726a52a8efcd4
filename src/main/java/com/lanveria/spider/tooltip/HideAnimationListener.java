/*
 * Flips the emoji panel's visibility through its toggle once the attached animation finishes, so
 * the panel changes state only after the animation has played. The start and repeat events are
 * ignored.
 */
package com.lanveria.spider.tooltip;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class HideAnimationListener implements AnimationListener
{
    final ChatUI chatUi;

    HideAnimationListener(ChatUI ui)
    {
        chatUi = ui;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        chatUi.emojiView.toggle();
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
