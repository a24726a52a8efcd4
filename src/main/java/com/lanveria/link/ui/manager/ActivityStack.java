package com.lanveria.link.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide state of the link screens. The full-screen flag, chat drafts, referral lists,
 * pending remark and their saving are kept by {@link UiStateManager}; this class adds the
 * invite/share info, the open activities and the notice flags.
 * <p>
 * Referrals (friend.Referrals): "referrals" ({uid, avatar}) are the recommended avatars of the
 * find page; "system_referrals" ({uid, avatar, name}) are the suggested new friends shown in
 * the friends tab and the message list.
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();

	private final UiStateManager state = UiStateManager.getInstance();

	/**
	 * The registered activities, oldest first; finished or collected ones are dropped.
	 */
	private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	private int selectedTab;

	private boolean newFriendsRead;

	private boolean noticeViewed;

	private String lastNotice;

	// Invite info for WeChat (invite type 3).
	private String cdKey;
	private String content;
	private String imageUrl;
	private String imageTinyUrl;
	private String shareUrl;

	// Invite info for Weibo (Sina and Tencent).
	private String shareContent;
	private String shareImageUrl;
	private String shareTinyImageUrl;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	// ---- screen state ---------------------------------------------------------------------

	public boolean isFullScreen() {
		return state.isFullScreen();
	}

	public void setFullScreen(boolean fullScreen) {
		state.setFullScreen(fullScreen);
	}

	/**
	 * The tab SpiderMainActivity's main page should open on.
	 */
	public void setSelectedTab(int tab) {
		this.selectedTab = tab;
	}

	public void onSaveInstanceState(Bundle outState) {
		state.onSaveInstanceState(outState);
		outState.putInt("stack_selected_tab", selectedTab);
		outState.putBoolean("stack_new_friends_read", newFriendsRead);
		outState.putBoolean("stack_notice_viewed", noticeViewed);
		outState.putString("stack_cd_key", cdKey);
		outState.putString("stack_content", content);
		outState.putString("stack_image_url", imageUrl);
		outState.putString("stack_image_tiny_url", imageTinyUrl);
		outState.putString("stack_share_url", shareUrl);
		outState.putString("stack_share_content", shareContent);
		outState.putString("stack_share_image_url", shareImageUrl);
		outState.putString("stack_share_tiny_image_url", shareTinyImageUrl);
	}

	public void onRestoreInstanceState(Bundle savedState) {
		if (savedState == null) {
			return;
		}
		state.onRestoreInstanceState(savedState);
		selectedTab = savedState.getInt("stack_selected_tab");
		newFriendsRead = savedState.getBoolean("stack_new_friends_read");
		noticeViewed = savedState.getBoolean("stack_notice_viewed");
		cdKey = savedState.getString("stack_cd_key");
		content = savedState.getString("stack_content");
		imageUrl = savedState.getString("stack_image_url");
		imageTinyUrl = savedState.getString("stack_image_tiny_url");
		shareUrl = savedState.getString("stack_share_url");
		shareContent = savedState.getString("stack_share_content");
		shareImageUrl = savedState.getString("stack_share_image_url");
		shareTinyImageUrl = savedState.getString("stack_share_tiny_image_url");
	}

	/**
	 * Clears the per-login state (referral flags, drafts, notice flags and the invite info)
	 * before a new session starts.
	 */
	public void reset() {
		state.resetState();
		newFriendsRead = false;
		noticeViewed = false;
		lastNotice = null;
		cdKey = null;
		content = null;
		imageUrl = null;
		imageTinyUrl = null;
		shareUrl = null;
		shareContent = null;
		shareImageUrl = null;
		shareTinyImageUrl = null;
	}

	/**
	 * After a login: fills the area table when it is empty.
	 */
	public void onLoginSuccess(Context context) {
		state.loadAreas(context);
	}

	/**
	 * The greeting sent with a friend request.
	 */
	public String getDefaultMessage(Context context) {
		return state.getInviteText(context);
	}

	// ---- activities -----------------------------------------------------------------------

	public synchronized void addActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext();) {
			Activity a = it.next().get();
			if (a == null || a.isFinishing()) {
				it.remove();
			} else if (a == activity) {
				return;
			}
		}
		activities.add(new WeakReference<Activity>(activity));
	}

	/**
	 * The same as {@link #addActivity(Activity)}.
	 */
	public void push(Activity activity) {
		addActivity(activity);
	}

	/**
	 * The same as {@link #addActivity(Activity)}.
	 */
	public void setCurrentActivity(Activity activity) {
		addActivity(activity);
	}

	/**
	 * The same as {@link #addActivity(Activity)}.
	 */
	public void setActivity(Activity activity) {
		setCurrentActivity(activity);
	}

	// ---- drafts ---------------------------------------------------------------------------

	/**
	 * The chat draft kept for the friend; null or "" when there is none.
	 */
	public String getDraft(long uid) {
		return state.getChatDraft(uid);
	}

	public void saveDraft(long uid, String draft) {
		state.putChatDraft(uid, draft);
	}

	public void removeDraft(long uid) {
		state.removeChatDraft(uid);
	}

	/**
	 * A chat thread was deleted: its draft goes with it.
	 */
	public void onThreadDeleted(long uid) {
		state.removeChatDraft(uid);
	}

	/**
	 * A friend was deleted: the draft of the chat with them goes.
	 */
	public void removeFriend(long uid) {
		state.removeChatDraft(uid);
	}

	// ---- remark ---------------------------------------------------------------------------

	/**
	 * A friend's remark was changed; the profile page shows it when it resumes.
	 */
	public void updateRemark(String remark) {
		state.setRemark(remark);
	}

	public String getPendingRemark() {
		return state.getRemarkFull();
	}

	/**
	 * Sets the pending remark; null clears it once the profile page is left.
	 */
	public void setPendingTarget(String remark) {
		state.setRemark(remark);
	}

	// ---- referrals ------------------------------------------------------------------------

	public boolean isReferralsLoaded() {
		return state.isGotReferrals();
	}

	public void setReferralsLoaded(boolean loaded) {
		state.setGotReferrals(loaded);
	}

	/**
	 * The recommended users of the find page ({uid, avatar} maps).
	 */
	public void setReferrals(List referrals) {
		state.setSysReferrals(referrals == null ? null : new ArrayList(referrals));
	}

	/**
	 * The suggested new friends ({uid, avatar, name} maps).
	 */
	public void setSystemReferrals(List referrals) {
		state.setMsgReferrals(referrals == null ? null : new ArrayList(referrals));
	}

	/**
	 * The recommended users of the find page; may be null.
	 */
	public ArrayList getRecommendList() {
		return state.getSysReferrals();
	}

	/**
	 * The same list as {@link #getRecommendList()}; it drives the find tab's dot.
	 */
	public ArrayList getFindReferrals() {
		return state.getSysReferrals();
	}

	/**
	 * The suggested new friends shown at the top of the message list; never null.
	 */
	public ArrayList getCachedList() {
		return state.getMsgReferrals();
	}

	/**
	 * The same list as {@link #getCachedList()}; the friends tab counts it.
	 */
	public ArrayList getNewFriendRequests() {
		return state.getMsgReferrals();
	}

	/**
	 * The same list as {@link #getCachedList()}; it drives the friends tab's dot.
	 */
	public ArrayList getFriendReferrals() {
		return state.getMsgReferrals();
	}

	/**
	 * A friend request was sent to a suggested user: the suggestion is dropped.
	 */
	public void onFriendAdded(long uid) {
		state.getMsgReferrals();
		state.removeMsgReferral(uid);
	}

	// ---- notices --------------------------------------------------------------------------

	public boolean isNewFriendsRead() {
		return newFriendsRead;
	}

	public void setNewFriendsRead(boolean read) {
		this.newFriendsRead = read;
	}

	public void setNoticeViewed(boolean viewed) {
		this.noticeViewed = viewed;
	}

	public void setLastNotice(String notice) {
		this.lastNotice = notice;
	}

	// ---- invite / share info ---------------------------------------------------------------

	/**
	 * True once the invite info of both WeChat and Weibo has been loaded.
	 */
	public boolean isShareInfoLoaded() {
		return !TextUtils.isEmpty(cdKey) && !TextUtils.isEmpty(content)
				&& !TextUtils.isEmpty(shareContent);
	}

	public void setCdKey(String cdKey) {
		this.cdKey = cdKey;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageTinyUrl() {
		return imageTinyUrl;
	}

	public void setImageTinyUrl(String imageTinyUrl) {
		this.imageTinyUrl = imageTinyUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public void setShareTinyImageUrl(String shareTinyImageUrl) {
		this.shareTinyImageUrl = shareTinyImageUrl;
	}

	/**
	 * The same as {@link #getShareContent()}.
	 */
	public String getWeiboContent() {
		return shareContent;
	}

	/**
	 * The same as {@link #getShareImageUrl()}.
	 */
	public String getWeiboImageUrl() {
		return shareImageUrl;
	}
}
