/*
 * Handles the nearby-users reply. On success it rebuilds the fragment's nearbyUsers from unflagged
 * users, sorts it by distance and signals the handler to redraw; any other code only shows a
 * toast.
 */
package com.lanveria.link.ui.find;

import android.util.Log;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.data.GameFriend;
import com.lanveria.link.php.PhpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class NearbyResultCallback implements PhpCallback {
    final NearPeopleFragment fragment;

    NearbyResultCallback(NearPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, String result) {
        // Code 1 means success, 2 a busy service and 5 no network; any other code gets the generic
        // error toast.
        if (resultCode == 1) {
            List<GameFriend> users = GameFriend.parse(result);
            // A null or empty parse leaves the previous nearbyUsers untouched and sends no redraw.
            if (users == null || users.isEmpty()) {
                Log.d("jdoe", "附近的人加载为null：" + result);
                this.fragment.showToast(this.fragment.getString(StringResourceIds.get_nearfriend_null));
            } else {
                // Cleared in place, so this stays the same list object the fragment's adapter was
                // constructed with.
                this.fragment.nearbyUsers.clear();
                List<GameFriend> zeroUsers = new ArrayList();
                for (GameFriend user : users) {
                    Log.d("jdoe", new StringBuilder(String.valueOf(user.getUserId())).append("/").append(user.getNick()).append("在我周围").toString());
                    // Flagged users are set aside and not shown in the list
                    if (user.isFlagged()) {
                        zeroUsers.add(user);
                    } else {
                        this.fragment.nearbyUsers.add(user);
                    }
                }
                // Sorted ascending by getDistance before the handler redraws.
                Collections.sort(this.fragment.nearbyUsers, new DistanceComparator(this.fragment));
                // Example: distances 500, 120 and 300 end up as 120, 300, 500. The handler then
                // shows this full list, without any gender filter.
                this.fragment.mHandler.sendEmptyMessage(0);
            }
        } else if (resultCode == 2) {
            this.fragment.showToast(this.fragment.getString(StringResourceIds.error_service_busy));
        } else if (resultCode == 5) {
            this.fragment.showToast(this.fragment.getString(StringResourceIds.error_no_network));
        } else {
            this.fragment.showToast(this.fragment.getString(StringResourceIds.get_nearfriend_error));
        }
        // Runs after every branch and closes the dialog opened by the fragment's request.
        this.fragment.activity.loadingDialog.dismissProgress();
    }
}
