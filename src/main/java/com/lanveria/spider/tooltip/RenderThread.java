package com.lanveria.spider.tooltip;

import com.lanveria.spider.tooltip.anim.TooltipAnim;

/**
 * Polls the animations from the queue and prepares and draws them until
 * the surface is destroyed (running cleared); an empty queue is polled again.
 */
class RenderThread extends Thread {
  final AnimSurfaceView surface;

  volatile boolean running = true;

  RenderThread(AnimSurfaceView surface) {
    this.surface = surface;
  }

  public void run() {
    try {
      while (running) {
        TooltipAnim anim = (TooltipAnim) surface.animQueue.poll();

        if (anim == null) {
          Thread.sleep(50L);
          continue;
        }

        anim.prepare();
        anim.draw(surface.holder);
        anim.onAnimEnd();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
