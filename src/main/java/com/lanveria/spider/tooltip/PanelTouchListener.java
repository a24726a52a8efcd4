/*
 * Handles a release in the area below the message panel. A touch counts only when its screen Y
 * lies more than 50 dp below the message area's bottom edge. It then closes the first open thing
 * it finds, in order. First is the emoji panel, with a slide-out animation. Next, when the root
 * view reports state 1, the keyboard is hidden and that state reset. Otherwise the panel and
 * keyboard are hidden and manager action 8 runs.
 */
package com.lanveria.spider.tooltip;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanveria.link.AnimRes;

class PanelTouchListener implements OnTouchListener
{
    final ChatUI chatUi;

    PanelTouchListener(ChatUI chatUi)
    {
        this.chatUi = chatUi;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        {

            int[] msgAreaLocation = new int[2];
            chatUi.msgArea.getLocationOnScreen(msgAreaLocation);
            // Example: a message area at screen Y 200 that is 400 tall, with 50 dp giving 100 px,
            // means only releases below Y 700 take effect.
            if (event.getRawY() > (msgAreaLocation[1] + chatUi.msgArea.getHeight() + DensityUtil.dip2px(
                    chatUi.getContext(), 50)))
            {
                if (chatUi.emojiView.getVisibility() == View.VISIBLE)
                {
                    Animation anim = AnimationUtils.loadAnimation(chatUi.getContext(), AnimRes.anim_bottom_out);
                    // The panel is only marked hidden when this animation ends, through
                    // PanelAnimationListener.
                    anim.setAnimationListener(new PanelAnimationListener(this));
                    chatUi.emojiView.startAnimation(anim);
                }
                else
                {
                    if (chatUi.rootView.getState() == 1)
                    {
                        chatUi.emojiView.hideKeyboard(chatUi.inputEditText);
                        chatUi.rootView.resetState();
                    }
                    else
                    {
                        chatUi.emojiView.setVisibility(View.GONE);
                        chatUi.emojiView.hideKeyboard(chatUi.inputEditText);
                        TooltipManager.getInstance().performAction(chatUi.getContext(), 8, null);
                    }
                }

            }
        }
            break;

        default:
            break;
        }
        // Every event is consumed, including the ones this handler ignores.
        return true;
    }

}
