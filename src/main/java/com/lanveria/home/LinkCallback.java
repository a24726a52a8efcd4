/*
 * Receives session expiry from HeartBeat: it sets UserInfo.sessionExpired, which showTouristNotice
 * turns into notice type 6, and asks HallManager to show the offline notice for the activity.
 */
package com.lanveria.home;

import com.lanveria.data.UserInfo;
import com.lanveria.link.SessionExpiredListener;
import com.lanveria.manager.HallManager;

class LinkCallback implements SessionExpiredListener {

    final HomeFragmentActivity activity;
    
    LinkCallback(HomeFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSessionExpired() {
        UserInfo.sessionExpired = true;
        HallManager.obtainInstance().showOfflineNotice(activity);
    }
}
