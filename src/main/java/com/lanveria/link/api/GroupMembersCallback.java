/*
 * Applies a profile reply to a friend list and always saves the outcome in FriendDao.
 */
package com.lanveria.link.api;

import android.content.Context;

import java.util.List;

import com.lanveria.link.api.data.Friend;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.php.PhpCallback;

class GroupMembersCallback implements PhpCallback {

	private final List original;
	private final Context context;
	private final List list;
	private final FriendDao store;

	GroupMembersCallback(List original, Context context, List list, FriendDao store) {
		this.original = original;
		this.context = context;
		this.list = list;
		this.store = store;
	}

	@Override
	public void onResult(int ret, String data) {
		List result = original;
		if (ret == 1) {
			result = Friend.applyProfiles(context, list, data, original);
		}
		// Saving runs for every code: when ret is not 1, result is still original, so the
		// unmodified list is what gets saved.
		store.saveFriendsList(result);
	}
}
