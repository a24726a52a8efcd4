package com.lanveria.link.ui;

import android.os.Bundle;

/**
 * Codes 0 and 16 finish or launch the game. Every other handled code sets the forward animation
 * before showing its screen; unlisted codes are ignored.
 */
class FullEventHandler implements EventListener {
	final SpiderMainActivity activity; FullEventHandler(SpiderMainActivity activity) { this.activity = activity; }

	@Override
	public void onEvent(int event,
                        Object data) {
		switch (event) {
		case 0:
		case 16:
			activity.finishOrLaunchGame();
			break;
		case 3:
			activity.setForwardAnimation();
            // data must be a Bundle for codes 3 and 9, or the cast throws.
            activity.showConversation((Bundle) data);
			break;
		case 4:
			activity.setForwardAnimation();
            activity.showContact();
			break;
		case 5:
			activity.setForwardAnimation();
            activity.showNearFriend();
			break;
		case 6:
			activity.setForwardAnimation();
            activity.showKnowerFriend();
			break;
		case 7:
			activity.setForwardAnimation();
            activity.openWechat();
			break;
		case 8:
			activity.setForwardAnimation();
            activity.showSearchFriend();
			break;
		case 9:
			activity.setForwardAnimation();
            activity.showFriendDetail((Bundle) data);
			break;
		case 18:
			activity.setForwardAnimation();
            activity.showMsgList();
			break;
		case 20:
			activity.setForwardAnimation();
            activity.showSinaWeibo();
			break;
		case 21:
			activity.setForwardAnimation();
            activity.showTencentWeiboLogin();
			break;
		}
	}
}
