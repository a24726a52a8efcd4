/*
 * Lets the floating ball be either tapped or dragged. A press records the ball's box around the
 * center stored by the manager. Movement counts as a drag only once the finger leaves that box;
 * after that, every move repositions the ball through the manager. Release or cancel ends a drag
 * with one last move. If the finger never left the box, release or cancel is treated as a tap and
 * triggers manager action 6.
 */
package com.lanveria.spider.tooltip;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class BallTouchListener implements OnTouchListener
{
    final ChatBall ball;
    /**
     * True once the finger has left the box captured at press time; each new press resets it to
     * false.
     */
    private boolean moved;
    private Rect bounds;

    BallTouchListener(ChatBall ball)
    {
        this.ball = ball;
        this.moved = false;
        this.bounds = new Rect();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
        {
            moved = false;
            // Area covered by the ball around its center
            int boundX = TooltipManager.getInstance().ballCenter[0] - TooltipManager.getInstance()
                    .getBallWidth() / 2;
            int boundY = TooltipManager.getInstance().ballCenter[1] - TooltipManager.getInstance()
                    .getBallHeight() / 2;
            bounds.set(boundX, boundY, boundX + TooltipManager.getInstance().getBallWidth(),
                    boundY + TooltipManager.getInstance().getBallHeight());
        }
            break;

        case MotionEvent.ACTION_UP:
        {
            if (moved)
            {
                TooltipManager.getInstance().moveBall(event);

            }
            else
            {
                TooltipManager.getInstance().performAction(ball.getContext(), 6, null);
            }
        }
            break;

        case MotionEvent.ACTION_MOVE:
        {
            if (!moved)
            {
                int x = (int) event.getRawX();
                // Example: a ball 100 wide and tall centered at (300, 500) spans 250..350 and
                // 450..550. A raw Y of 560 with a 50 px status bar gives 510, which is still
                // inside, so no drag starts yet.
                int y = (int) event.getRawY()
                        - TooltipManager.getInstance().getStatusBarHeight(ball.getContext());
                if (!bounds.contains(x, y))
                {
                    moved = true;
                    TooltipManager.getInstance().moveBall(event);
                }
            }
            else {
                TooltipManager.getInstance().moveBall(event);
            }

        }
            break;

        case MotionEvent.ACTION_CANCEL:
        {
            if (moved)
            {
                TooltipManager.getInstance().moveBall(event);
            }
            else
            {
                TooltipManager.getInstance().performAction(ball.getContext(), 6, null);
            }
        }

            break;

        default:
            break;
        }
        // Every event is consumed so the view keeps receiving the move and up events of the same
        // gesture.
        return true;
    }

}
