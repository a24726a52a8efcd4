/*
 * Filters the friend list as the search text changes, doing all its work in afterTextChanged. A
 * non-empty keyword replaces the adapter's groups with one result group from
 * FriendDao.searchFriends for the current user, hides the new-friends block and shows the clear
 * button. An empty keyword restores the fragment's listData.
 */
package com.lanveria.link.ui.friends;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.lanveria.link.db.FriendDao;
import com.lanveria.link.user.UserInfo;

class SearchTextWatcher
  implements TextWatcher
{
  final FriendsFragment fragment;

  SearchTextWatcher(FriendsFragment paramFragment)
  {
    this.fragment = paramFragment;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
	  String keyword = paramEditable.toString();
	  if (!TextUtils.isEmpty(keyword)) {
	        // Each edit runs a fresh query, and the result goes in as the only group's data even
	        // when it has no rows.
	        List friends = FriendDao.getInstance(this.fragment.activity).searchFriends(keyword, UserInfo.getInstance().getUserId());
	        ArrayList localList = new ArrayList();
	        HashMap localHashMap = new HashMap();
	        localHashMap.put("title_key", "搜索结果");
	        localHashMap.put("data_key", friends);
	        localList.add(localHashMap);
	    
	        this.fragment.adapter.setGroups(localList);
	        this.fragment.expandGroups(localList.size());

	        this.fragment.newFriendsBlock.setVisibility(8);
	        this.fragment.clearButton.setVisibility(0);
	      } else {
	        // The block is shown first, but updateNewFriendsBadge below sets its final visibility,
	        // hiding it again when there are neither notices nor requests.
	        this.fragment.newFriendsBlock.setVisibility(0);
	        this.fragment.clearButton.setVisibility(8);

	        this.fragment.adapter.setGroups(this.fragment.listData);
	        this.fragment.expandGroups(this.fragment.listData.size());
	        this.fragment.updateNewFriendsBadge();
	      }
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
