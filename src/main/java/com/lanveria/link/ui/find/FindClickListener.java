/*
 * Routes clicks on FindFragment's entry views to listener events by comparing view identity:
 * search 8, knower 6, nearby 5, contacts 4, weibo 20, tencent weibo 21. The wechat entry raises
 * event 7 only when WeChatShare reports the app installed; otherwise it shows the
 * wechat_not_installed message.
 */
package com.lanveria.link.ui.find;

import android.view.View;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.share.WeChatShare;

class FindClickListener implements View.OnClickListener {

	final FindFragment fragment;

	FindClickListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == fragment.searchView) {
			fragment.notifyListener(8, null);
		} else if (v == fragment.knowerView) {
			fragment.notifyListener(6, null);
		} else if (v == fragment.nearFriendView) {
			fragment.notifyListener(5, null);
		} else if (v == fragment.contactView) {
			fragment.notifyListener(4, null);
		} else if (v == fragment.wechatView) {
			WeChatShare share = new WeChatShare(fragment.activity);
			if (share.isWechatInstalled()) {
				fragment.notifyListener(7, null);
			} else {
				fragment.activity
						.showMessage(fragment
								.getString(StringResourceIds.wechat_not_installed));
			}
		} else if (v == fragment.weiboView) {
			fragment.notifyListener(20, null);
		} else if (v == fragment.tencentWeiboView) {
			fragment.notifyListener(21, null);
		}
	}
}
