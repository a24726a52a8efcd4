/*
 * Merges the fetched profile into the shared UserInfo and saves it through the user DAO. A failed
 * request only logs, and a reply that parses to null changes nothing.
 */
package com.lanveria.manager;

import android.text.TextUtils;

import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.link.api.data.UserProfile;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.log.Logger;

/**
 * 
 * <p>
 * 类说明：获取个人资料后更新本地用户信息
 * </p>
 */
class UserInfoListener implements PhpCallback {

	@Override
	public void onResult(int resultType, String data) {
		Logger.error("alex.chen", "get User info :" + data);
		if (resultType == 1) {
			UserProfile profile = UserProfile.parseProfile(data);
			if (profile != null) {
				UserInfo info = UserInfo.getInstance();
				String name = profile.getName();
				String head = profile.getAvatar();
				String personName = profile.getSignature();
				String personAddress = profile.getCity();
				int age = profile.getAge();
				int sex = profile.getGender();
				// Empty strings and a non-positive age keep the current values, so a sparse
				// profile does not erase local data; the gender is always taken.
				if (!TextUtils.isEmpty(name)) {
					info.nickname = name;
				}
				if (!TextUtils.isEmpty(head)) {
					info.token = head;
				}
				if (!TextUtils.isEmpty(personName)) {
					info.city = personName;
				}
				if (!TextUtils.isEmpty(personAddress)) {
					info.realName = personAddress;
				}
				if (age > 0) {
					info.age = age;
				}
				info.sex = sex;
				DbHelper.getUserDao().updateUser(info);
			}
		} else {
			Logger.debug("jdoe", "我的个人信息获取失败" + data);
		}
	}

}
