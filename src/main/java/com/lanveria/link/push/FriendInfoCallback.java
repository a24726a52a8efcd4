package com.lanveria.link.push;

import android.content.Context;

import com.lanveria.link.api.data.Friend;
import com.lanveria.link.api.data.UserProfile;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.ui.manager.NotificationHelper;

import java.util.ArrayList;
import java.util.List;

class FriendInfoCallback implements PhpCallback
{
	final PushMessageReceiver receiver;
	private final Context context;
	
	FriendInfoCallback(final PushMessageReceiver target, Context context)
	{
		this.receiver = target;
		this.context = context;
	}

	@Override
	public void onResult(int code, String result)
	{
		if (code == 1)
		{
			UserProfile info = UserProfile.parseProfile(result);
			if (info != null)
			{
				Friend f = Friend.fromFriendRecord(info, true);
				List<Friend> list = new ArrayList<Friend>();
				list.add(f);
				FriendDao.getInstance(context).saveFriendsList(list);
				NotificationHelper.getInstance(context).notifyMessage(f.getName());
			}
		}
	}
}
