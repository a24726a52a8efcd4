/*
 * Handles the server reply listing people the user may know. It parses the reply, drops anyone
 * already stored as a friend, rebuilds the fragment's list in place and signals its handler to
 * redraw.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.data.VoiceSender;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.php.PhpCallback;

import java.util.ArrayList;
import java.util.List;

class KnowerResultCallback implements PhpCallback {
    final KnowerFriendsFragment fragment;

    KnowerResultCallback(KnowerFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status, String result) {
        if (status != 1) {
            // Any status other than 1 passes the status and the raw text to the activity's toast.
            this.fragment.activity.showToast(status, result);
        } else {
            List<VoiceSender> voiceList = VoiceSender.parse(result);
            // On an empty or unparsable reply only a toast is shown; the old list stays and no
            // redraw is sent.
            if (voiceList == null || voiceList.size() == 0) {
                this.fragment.showToast(this.fragment.getString(StringResourceIds.knower_no_friend));
            } else {
                if (this.fragment.knowerList == null) {
                    this.fragment.knowerList = new ArrayList();
                } else {
                    this.fragment.knowerList.clear();
                }
                FriendDao fdao = FriendDao.getInstance(this.fragment.activity);
                // Only keep people who are not already friends
                for (VoiceSender sender : voiceList) {
                    // Example: with three senders, one of whose uids is already in FriendDao, two
                    // stay in the list. If all are friends the list ends empty, but the redraw
                    // still goes out.
                    if (fdao.getFriendByUid(sender.getUid()) == null) {
                        this.fragment.knowerList.add(sender);
                    }
                }
                this.fragment.mHandler.sendEmptyMessage(0);
            }
        }
        // Runs on every path, so the sending dialog closes whatever the status.
        this.fragment.activity.sendingDialog.dismissProgress();
    }
}
