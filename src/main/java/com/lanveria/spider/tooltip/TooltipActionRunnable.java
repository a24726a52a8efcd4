package com.lanveria.spider.tooltip;

import android.content.Context;
import android.os.Bundle;

import com.lanveria.link.DrawableIds;
import com.lanveria.spider.tooltip.anim.BallDragAnim;
import com.lanveria.spider.tooltip.anim.BitmapTrailAnim;

/**
 * tooltip 相关触发动画
 */
class TooltipActionRunnable implements Runnable {
  final TooltipManager manager;
  private final int action;
  private final Context context;
  private final Bundle bundle;

  TooltipActionRunnable(TooltipManager manager, int action, Context context, Bundle bundle) {
    this.manager = manager;
    this.action = action;
    this.context = context;
    this.bundle = bundle;
  }

  public void run() {
    if (action == 1) {
      manager.cancelPending();
      manager.cancelAnimations();
      manager.showView(context);
      manager.icon.setImageResource(DrawableIds.tooltip_icon_f);
    } else if (action == 3) {
      manager.cancelPending();
      manager.cancelAnimations();
      manager.showView(context);
      manager.icon.setImageResource(DrawableIds.tooltip_icon_f);
    } else if (action == 4) {
      if (manager.blocked) {
        manager.hideView(context);
      } else if (!manager.added) {
        manager.showView(context);
      } else if (manager.added) {
        manager.icon.setImageResource(DrawableIds.tooltip_icon_f);

        if (manager.bounceAnim != null)
          manager.bounceAnim.cancel();
        manager.bounceAnim = new BounceAnimator(manager);
        manager.mHandler.post(manager.bounceAnim);
      }
    } else if (action == 5) {
      // nothing to do
    } else if (action == 6) {
      manager.cancelPending();

      if (manager.slideAnim != null)
        manager.slideAnim.cancel();

      manager.slideAnim = new SlideAnimator(manager, manager.startPos,
          manager.endPos, manager.onShowEnd);
      manager.mHandler.post(manager.slideAnim);
    } else if (action == 7) {
      manager.stopAll();
      manager.cancelAnimations();
      manager.hideView(context);
    } else if (action == 8
        || action == 10) {
      manager.cancelAnimations();
      manager.cancelPending();
      manager.showView(manager.mContext);
      manager.icon.setImageResource(DrawableIds.tooltip_icon_nf);

      if (manager.slideAnim != null)
        manager.slideAnim.cancel();
      manager.slideAnim = new SlideAnimator(manager, manager.endPos,
          manager.startPos, manager.onHideEnd);
      manager.mHandler.post(manager.slideAnim);
    } else if (action == 9) {
      manager.cancelPending();
      manager.cancelAnimations();
      manager.showView(context);
    } else if (action == 11) {
      manager.clearState();
      manager.cancelPending();
      manager.trailAnim = new BitmapTrailAnim(context, manager.getTrailConfig());
      TooltipManager.showAnimation(manager, context, manager.trailAnim);
    } else if (action == 13) {
      manager.cancelAnimations();
      int[] target = bundle.getIntArray("data");
      TooltipManager.applyPositions(manager, context, target);
      manager.showView(context);
      manager.trailAnim = null;
    } else if (action == 14) {
      manager.attachView(context);
    } else if (action == 15) {
      manager.refreshView();
    } else if (action == 16) {
      int[] ballConfig = bundle.getIntArray("data");
      String imageUrl = bundle.getString("data1");
      manager.ballAnim = new BallDragAnim(context, manager.getScreenWidth(),
          manager.getScreenHeight() - manager.getStatusBarHeight(context),
          ballConfig, manager.createTextContent(imageUrl));
      TooltipManager.showAnimation(manager, context, manager.ballAnim);
    }
    else if (action == 19) {
      manager.cancelAnimations();
      manager.ballAnim = null;
    }
    else if (action == 2) {
      manager.refresh();
    }
  }
}
