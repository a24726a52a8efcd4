/*
 * Animates the right speaker icon the same way, advancing through three frames every 300 ms by
 * posting itself on the view. start resets to frame 0 and sets playing. stop shows frame 2, clears
 * playing and removes the pending post. Each drawable is looked up by adding the frame number to
 * the first frame's id, which requires the three ids to be consecutive.
 */
package com.lanveria.spider.tooltip;

import com.lanveria.link.DrawableIds;

class SpeakerRightAnimator implements Runnable
{
    final AudioPlayViewRight rightView;
    private int frame;
    public boolean playing;

    SpeakerRightAnimator(AudioPlayViewRight rightView)
    {
        this.rightView = rightView;
        this.frame = 0;
        this.playing = false;
    }

    public void stop()
    {
        frame = 2;
        playing = false;
        rightView.icon = rightView.getResources().getDrawable(DrawableIds.tooltip_speaker_right_1 + frame);
        rightView.icon.setBounds(rightView.iconBounds);
        rightView.invalidate();
        rightView.removeCallbacks(this);
    }

    @Override
    public void run()
    {
        frame++;
        if (frame > 2)
        {
            frame = 0;
        }
        rightView.icon = rightView.getResources().getDrawable(DrawableIds.tooltip_speaker_right_1 + frame);
        rightView.icon.setBounds(rightView.iconBounds);
        rightView.invalidate();
        rightView.postDelayed(this, 300);
    }

    public void start()
    {
        frame = 0;
        playing = true;
        rightView.icon = rightView.getResources().getDrawable(DrawableIds.tooltip_speaker_right_1 + frame);
        rightView.icon.setBounds(rightView.iconBounds);
        rightView.invalidate();
        rightView.postDelayed(this, 300);
    }
}
