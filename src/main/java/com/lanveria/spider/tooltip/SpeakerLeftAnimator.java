/*
 * Cycles the left speaker icon through three frames every 300 ms while audio plays, posting itself
 * on the view. start shows frame 0 and schedules the loop. Each run advances the frame 0, 1, 2, 0.
 * stop shows frame 2 and removes any pending post. Each drawable id is found by adding the frame
 * to the first frame's id, so the three ids must be consecutive.
 */
package com.lanveria.spider.tooltip;

import com.lanveria.link.DrawableIds;

class SpeakerLeftAnimator implements Runnable
{
    final AudioPlayViewLeft leftView;
    private int frame;
    public boolean playing;

    SpeakerLeftAnimator(AudioPlayViewLeft leftView)
    {
        this.leftView = leftView;
        this.frame = 0;
        this.playing = false;
    }

    public void stop()
    {
        frame = 2;
        playing = false;
        leftView.icon = leftView.getResources().getDrawable(DrawableIds.tooltip_speaker_left_1 + frame);
        leftView.icon.setBounds(leftView.iconBounds);
        leftView.invalidate();
        leftView.removeCallbacks(this);
    }

    @Override
    public void run()
    {
        frame++;
        if (frame > 2)
        {
            frame = 0;
        }
        leftView.icon = leftView.getResources().getDrawable(DrawableIds.tooltip_speaker_left_1 + frame);
        leftView.icon.setBounds(leftView.iconBounds);
        leftView.invalidate();
        leftView.postDelayed(this, 300);
    }

    public void start()
    {
        frame = 0;
        playing = true;
        leftView.icon = leftView.getResources().getDrawable(DrawableIds.tooltip_speaker_left_1 + frame);
        leftView.icon.setBounds(leftView.iconBounds);
        leftView.invalidate();
        leftView.postDelayed(this, 300);
    }
}
