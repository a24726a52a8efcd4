/*
 * Opens a friend from a search row. It hides the soft keyboard, packs the friend's id, display
 * name, avatar and game type into a Bundle, and hands that to the fragment's listener as event 3.
 */
package com.lanveria.link.ui.friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanveria.link.api.data.Friend;

class FriendEnterClickListener
  implements View.OnClickListener
{
  final SearchAdapter adapter;
  private final Friend friendData;

  FriendEnterClickListener(SearchAdapter paramSearchAdapter, Friend paramFriend)
  {
    this.adapter = paramSearchAdapter;
    this.friendData = paramFriend;
  }

  @Override
  public void onClick(View paramView)
  {
    ((InputMethodManager)this.adapter.activity.getSystemService("input_method")).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    Bundle paramViewBundle = new Bundle();
    paramViewBundle.putLong("uid", this.friendData.getUserId());
    String remark = this.friendData.getRemark();
    // The display name falls back to the friend's name when the remark is null or empty. For
    // example, a remark of "" with the name "Ann" sends "Ann".
    paramViewBundle.putString("name", TextUtils.isEmpty(remark) ? this.friendData.getName() : remark);
    paramViewBundle.putString("avator", this.friendData.getAvatar());
    // The game type comes from the activity's getResultCode for this friend. The keys "uid",
    // "name", "avator" and "gameType" must match what the event 3 receiver reads.
    paramViewBundle.putInt("gameType", this.adapter.activity.getResultCode(this.friendData));
    this.adapter.fragment.notifyListener(3, paramViewBundle);
  }
}
