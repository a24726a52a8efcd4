/*
 * Opens or closes the emoji panel with a slide animation. The keyboard is hidden first. The
 * slide-out animation is picked when the panel is visible, and the slide-in animation otherwise.
 * The visibility change itself happens in the animation-end listener.
 */
package com.lanveria.spider.tooltip;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanveria.link.AnimRes;

class ToggleClickListener implements OnClickListener
{
    final ChatUI chatUi;

    ToggleClickListener(ChatUI chatUi)
    {
        this.chatUi = chatUi;
    }

    @Override
    public void onClick(View v)
    {
        chatUi.emojiView.hideKeyboard(chatUi.inputEditText);
        Animation anim = AnimationUtils.loadAnimation(
                chatUi.getContext(),
                (chatUi.emojiView.getVisibility() == View.VISIBLE ? AnimRes.anim_bottom_out
                        : AnimRes.anim_bottom_in));
        anim.setAnimationListener(new ToggleAnimationListener(this));
        chatUi.emojiView.startAnimation(anim);
    }

}
