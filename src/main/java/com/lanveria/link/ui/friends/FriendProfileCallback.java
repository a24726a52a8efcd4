/*
 * Parses a profile response into its own fields, then posts UserInfoResultTask to the UI thread.
 * That task reads name, avatarUrl and gender only when loaded is true.
 */
package com.lanveria.link.ui.friends;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanveria.link.php.PhpCallback;

class FriendProfileCallback implements PhpCallback
{
  String avatarUrl;
  String name;
  int gender;
  final FriendDetailFragment page;
  boolean loaded;

  FriendProfileCallback(FriendDetailFragment fragment)
  {
    this.page = fragment;
    this.loaded = false;
  }

  @Override
  public void onResult(int returnCode, String response) {
    if (returnCode == 1) {
      try {
        JSONObject jsonobject = new JSONObject(response);
        // The response is an object keyed by user id. The entry for the page's mid, written as a
        // decimal string, holds avatar, nick and gender; a missing entry leaves loaded unchanged.
        JSONObject details = jsonobject
          .optJSONObject(this.page.mid + "");
        if (details != null) {
          avatarUrl = details.optString("avatar");
          name = details.optString("nick");
          gender = details.optInt("gender");
          this.loaded = true;
        }
      } catch (JSONException e) {
        this.loaded = false;
        e.printStackTrace();
      }
    }
    this.page.activity.runOnUiThread(new UserInfoResultTask(this, returnCode));
  }
}
