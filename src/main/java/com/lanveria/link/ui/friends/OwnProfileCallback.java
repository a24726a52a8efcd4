/*
 * Receives the profile reply for FriendDetailFragment2. Status 1 parses it into the fragment's
 * userInfo, and any other status shows a toast. Either way, UserInfoUpdateTask is then posted to
 * the UI thread to finish the screen update.
 */
package com.lanveria.link.ui.friends;

import com.lanveria.link.api.data.UserProfile;
import com.lanveria.link.php.PhpCallback;

/**
 * Callback for user info request.
 */
class OwnProfileCallback implements PhpCallback {
    /** Parent panel. */
    final FriendDetailFragment2 owner;

    /**
     * Creates an instance.
     * 
     * @param owner parent panel
     */
    OwnProfileCallback(FriendDetailFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int status, String object) {
        if (status == 1) {
            owner.userInfo = UserProfile.parseProfile(object);
        } else {
            owner.activity.showToast(-1, "详情获取失败！");
        }
        owner.activity.runOnUiThread(new UserInfoUpdateTask(this, status));
    }
}
