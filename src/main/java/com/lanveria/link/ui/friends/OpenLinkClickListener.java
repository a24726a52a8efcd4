/*
 * Opens the game's install URL with an ACTION_VIEW intent from the detail page's activity.
 * startActivity throws ActivityNotFoundException when no installed app can handle the link.
 */
package com.lanveria.link.ui.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanveria.link.api.data.GameInfo;

class OpenLinkClickListener
  implements View.OnClickListener
{
  final FriendDetailFragment page;
  private final GameInfo linkData;

  OpenLinkClickListener(FriendDetailFragment paramFragment, GameInfo paramGameInfo)
  {
    this.page = paramFragment;
    this.linkData = paramGameInfo;
  }

  @Override
  public void onClick(View paramView) {
    Uri paramViewUri = Uri.parse(this.linkData.getInstallUrl());
    Intent localParamViewIntent = new Intent("android.intent.action.VIEW", paramViewUri);
    this.page.activity.startActivity(localParamViewIntent);
  }
}
