/*
 * Holds process-wide UI state in one eagerly created instance: the signed-in user's profile
 * fields, the background drawable, full-screen mode, per-friend chat input drafts, and two
 * referral lists with their loading flags. Drafts, referrals, the got-referrals flag and
 * full-screen mode survive activity recreation through onSaveInstanceState and
 * onRestoreInstanceState, which use matching bundle keys. loadAreas fills the area table from a
 * raw resource when it is empty, on a separate thread when called from the main thread. resetState
 * clears the drafts and both referral flags and leaves the profile fields unchanged.
 */
package com.lanveria.link.ui.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.MiscResIds;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.db.AreaDao;
import com.lanveria.link.xmlparser.AreaParser;

import java.util.ArrayList;
import java.util.HashMap;

public class UiStateManager {
    private static UiStateManager instance = new UiStateManager();
    /**
     * Read by AppPageManager.applyBackground.
     */
    private int bgResId = DrawableIds.spider_main_bg;
    private String uid;
    private String nick;// 昵称
    private String avatar;// 头像
    private String remark;// 备注名
    private String account;// 账号
    private String phone;// 手机号
    private String name;// 真实姓名
    private boolean fullScreen = false;// 标识是全屏还是普屏
    private String email;// 邮箱
    private String remarkSuffix;
    private String nameSuffix;
    /**
     * 聊天输入框草稿数据
     */
    private HashMap chatDraftData;

    private ArrayList sysReferrals;
    private ArrayList msgReferrals;
    private boolean gotReferrals = false;
    private boolean referralsLoading = false;

    /**
     * 加载区域
     */
    public void loadAreas(Context context) {
        // Parses only when the area table has no rows, so once the table is filled this is just a
        // count query.
        if (AreaDao.getInstance(context).count() <= 0) {
            // 如果区域表无数据，则先解析
            if (Thread.currentThread().getName().equals("main")) {
                new AreaLoadThread(this, context).start();
            } else {
                // Already off the main thread, so parsing runs inline and finishes before
                // returning.
                new AreaParser(context).parseStream(context.getResources().openRawResource(MiscResIds.area));
            }
        }
    }

    public String getInviteText(Context context) {
        return "一起来玩" + AppMetaData.getAppName(context) + "吧！";
    }

    public boolean isGotReferrals() {
        return gotReferrals;
    }

    public void setGotReferrals(boolean gotReferrals) {
        this.gotReferrals = gotReferrals;
    }

    public boolean isReferralsLoading() {
        return referralsLoading;
    }

    public void setReferralsLoading(boolean referralsLoading) {
        this.referralsLoading = referralsLoading;
    }

    public String getChatDraft(long userId) {
        // Returns an empty string if no draft was ever stored, but null if the map exists and
        // holds no entry for this user.
        String text = "";
        if (chatDraftData == null) {
            return text;
        } else {
            text = (String) chatDraftData.get(userId);
        }

        return text;
    }

    public void removeChatDraft(long userId) {
        if (chatDraftData != null) {
            chatDraftData.remove(userId);
        }
    }

    public void putChatDraft(long userId, String content) {
        if (chatDraftData == null) {
            chatDraftData = new HashMap();
        }
        // The long key is boxed to Long, matching the lookups in getChatDraft and removeChatDraft.
        chatDraftData.put(userId, content);
    }

    public ArrayList getSysReferrals() {
        return sysReferrals;
    }

    public ArrayList getMsgReferrals() {
        // Created on demand so callers always get a list, unlike getSysReferrals, which can return
        // null.
        if (msgReferrals == null) {
            msgReferrals = new ArrayList();
        }
        return msgReferrals;
    }

    public void setMsgReferrals(ArrayList chatReferrals) {
        this.msgReferrals = chatReferrals;
    }

    public void removeMsgReferral(long id) {
        int removeIndex = -1;
        // Each entry is a HashMap whose uid value is compared as a string; with several matches
        // only the last index is removed. Example: uids [5, 7, 5] and id 5 remove index 2.
        for (int i = 0; i < msgReferrals.size(); i++) {
            HashMap data = (HashMap) msgReferrals.get(i);
            String userId = data.get("uid").toString();
            if (userId.equals(String.valueOf(id))) {
                removeIndex = i;
            }
        }
        if (removeIndex > -1) {
            msgReferrals.remove(removeIndex);
        }
    }

    public void setSysReferrals(ArrayList chatReferrals) {
        this.sysReferrals = chatReferrals;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemarkFull() {
        // Appends the suffix only when it is non-empty. Example: remark Li with suffix (work)
        // gives Li(work).
        return TextUtils.isEmpty(remarkSuffix) ? remark : remark + remarkSuffix;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNameFull() {
        // Same rule as getRemarkFull, applied to the real name.
        return TextUtils.isEmpty(nameSuffix) ? name : name + nameSuffix;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRemarkSuffix(String suffix) {
        this.remarkSuffix = suffix;
    }

    public void setNameSuffix(String suffix) {
        this.nameSuffix = suffix;
    }

    public String getRemarkSuffix() {
        return remarkSuffix;
    }

    public String getNameSuffix() {
        return nameSuffix;
    }

    private UiStateManager() {

    }

    public static UiStateManager getInstance() {
        return instance;
    }

    public boolean hasRemark() {
        return !TextUtils.isEmpty(remark);
    }

    public boolean hasName() {
        return !TextUtils.isEmpty(name);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void onRestoreInstanceState(Bundle bundle) {
        // Keys must match onSaveInstanceState; entries that are missing restore as null or false.
        chatDraftData = (HashMap) bundle.getSerializable("chat_draft_data");
        msgReferrals = (ArrayList) bundle.getSerializable("MsgReferralsList");
        sysReferrals = (ArrayList) bundle.getSerializable("SysReferralsList");
        gotReferrals = bundle.getBoolean("isGetReferrals");
        fullScreen = bundle.getBoolean("isFullScreen");
    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putSerializable("chat_draft_data", chatDraftData);
        bundle.putSerializable("MsgReferralsList", msgReferrals);
        bundle.putSerializable("SysReferralsList", sysReferrals);
        bundle.putBoolean("isGetReferrals", gotReferrals);
        bundle.putBoolean("isFullScreen", fullScreen);
    }


    public void resetState() {
        // Clears the draft entries and both referral flags; the referral lists and profile fields
        // are kept.
        gotReferrals = false;
        referralsLoading = false;
        if (chatDraftData != null) {
            chatDraftData.clear();
        }
    }
}
