/*
 * Session-expired callback set on the heartbeat on each activity resume; it sets the global
 * expired flag on UserInfo, then shows the offline notice on that activity.
 */
package com.lanveria;

import com.lanveria.data.UserInfo;
import com.lanveria.link.SessionExpiredListener;
import com.lanveria.manager.HallManager;

class ResumeLinkCallback implements SessionExpiredListener {

    final LanveriaActivity activity;

    ResumeLinkCallback(LanveriaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionExpired() {
        UserInfo.sessionExpired = true;
        HallManager.obtainInstance().showOfflineNotice(activity);
    }

}
