/*
 * Hides the fragment's loading view on the UI thread once the friend sync answers, whether it
 * succeeded or failed.
 */
package com.lanveria.link.ui.friends;

import com.lanveria.link.ViewIds;

class HideLoadingTask implements Runnable
{
  final FriendsRequestCallback callback;

  HideLoadingTask(FriendsRequestCallback paramFriendsRequestCallback)
  {
    this.callback = paramFriendsRequestCallback;
  }

  @Override
  public void run()
  {
    this.callback.fragment.rootView.findViewById(ViewIds.loading).setVisibility(8);
  }
}
