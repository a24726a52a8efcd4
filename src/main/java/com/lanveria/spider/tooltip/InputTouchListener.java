/*
 * Implements hold-to-talk on the voice input button. A press switches the panel to recording mode,
 * slides the layout up, records the button's screen box and starts recording. Dragging tracks
 * whether the finger is inside that box and tells the mic view to show or clear its cancelling
 * state as the finger crosses the edge. Release or cancel makes one last position check, stops
 * recording and animates the top padding back to 0.
 */
package com.lanveria.spider.tooltip;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.lanveria.link.DrawableIds;

class InputTouchListener implements OnTouchListener
{
    final ChatUI chatUi;
    /**
     * The button's box in screen coordinates, captured on press. Move and release positions are
     * tested against it.
     */
    Rect bounds;
    /**
     * Whether the finger is outside the box. The mic view is told only when this flips, not on
     * every move.
     */
    boolean outside;

    InputTouchListener(ChatUI chatUi)
    {
        this.chatUi = chatUi;
        this.bounds = new Rect();
        this.outside = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {

        case MotionEvent.ACTION_DOWN:
        {

            v.setBackgroundResource(DrawableIds.tooltip_audio_f);
            chatUi.emojiView.setVisibility(View.GONE);
            chatUi.editArea.setVisibility(View.GONE);
            chatUi.micView.setTag(chatUi.msgArea.getTag());
            chatUi.micView.setVisibility(View.VISIBLE);
            chatUi.recordView.setProgress(0);
            chatUi.recordView.setVisibility(View.VISIBLE);
            // The slide-up starts only when the padding is not already negative. For example,
            // padding 0 animates to minus 45 dp, while padding -90 skips the animation.
            if (chatUi.parentLayout.getPaddingTop() >= 0)
            {
                chatUi.mHandler.post(new ScrollAnimator2(chatUi, 0,
                        -DensityUtil.dip2px(chatUi.getContext(), 45)));
            }

            outside = false;
            chatUi.micView.setCancelling(outside);
            int[] location = new int[2];
            // getLocationOnScreen gives absolute coordinates, matching the getRawX and getRawY
            // values that are tested later.
            v.getLocationOnScreen(location);
            bounds.set(location[0], location[1], location[0] + v.getWidth(),
                    location[1] + v.getHeight());
            chatUi.speechRecognizer.startRecord();
        }

            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        {
            v.setBackgroundResource(DrawableIds.tooltip_audio_nf);

            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            // The release point gets the same crossing check as a move. A release just outside the
            // box therefore leaves the mic view cancelling before recording stops.
            if (!outside)
            {
                if (!bounds.contains(x, y))
                {
                    outside = true;
                    chatUi.micView.setCancelling(outside);
                }
            }
            else
            {
                if (bounds.contains(x, y))
                {
                    outside = false;
                    chatUi.micView.setCancelling(outside);
                }
            }
            chatUi.speechRecognizer.stopRecord();

            // The return animator is kept in chatCallback so other handlers can stop it before
            // starting their own.
            chatUi.chatCallback = new ScrollAnimator2(chatUi,
                    chatUi.parentLayout.getPaddingTop(), 0);
            chatUi.mHandler.post(chatUi.chatCallback);
        }

            break;

        case MotionEvent.ACTION_MOVE:
        {

            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            if (!outside)
            {
                if (!bounds.contains(x, y))
                {
                    outside = true;
                    chatUi.micView.setCancelling(outside);
                }
            }
            else
            {
                if (bounds.contains(x, y))
                {
                    outside = false;
                    chatUi.micView.setCancelling(outside);
                }
            }
        }

            break;

        default:
            break;
        }
        return true;
    }

}
