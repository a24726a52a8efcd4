/*
 * Shows the user's friends as an expandable list, with a header that holds the new-friends block,
 * an unread badge and the search box. onCreate loads the first page from the local FriendDao and
 * registers change listeners. onCreateView builds the list once, and onResume refreshes from the
 * database through FriendsHandler before asking the server for a sync. Changes and failed syncs
 * return as handler messages that reload friendList and the notice counts, then call
 * updateContent, which rebuilds listData into titled groups for the adapter.
 */
package com.lanveria.link.ui.friends;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.user.UserInfo;

public class FriendsFragment extends BaseFragment
{
  FriendListAdapter adapter;
  /**
   * These are notice counts from ChatDao: unread notices and all notices. They are read in
   * initData and again on every handler reload.
   */
  int unreadCount;
  int newFriendCount;
  View newFriendsBlock;
  EditText searchBox;
  View clearButton;
  private TextView unreadCountView;
  /**
   * Holds the current page of local friends. It is null or empty until loaded, and each handler
   * reload replaces it.
   */
  List friendList;
  /**
   * Paging is fixed at page 0 with 500 rows, so loadLocalFriends and the server request both cover
   * the first 500 friends.
   */
  private int pageIndex;
  private int pageSize;
  /**
   * True when the local list was empty at start and no sync has begun yet. It keeps updateContent
   * from showing the no-friends hint before a server answer could fill the list.
   */
  private boolean emptyPending;
  Handler mHandler;
  /**
   * These are the groups handed to the adapter. Each entry is a map whose "title_key" holds the
   * group title and whose "data_key" holds a list of Friend.
   */
  List listData;
  private ExpandableListView listView;
  private FriendDao db;
  View rootView;

  public FriendsFragment()
  {
    this.friendList = null;
    this.pageIndex = 0;
    this.pageSize = 500;

    this.emptyPending = false;
    this.listData = null;
  }

  /**
   * Expands groups 0 to size-1 so that every group shows open after the adapter receives new
   * groups.
   */
  final void expandGroups(int size) {
    for (int i = 0; i < size; i++)
      this.listView.expandGroup(i);
  }

  private void initData()
  {
    // db must be assigned before loadLocalFriends runs, because that method queries it.
    this.db = FriendDao.getInstance(getActivity());
    ChatDao chatStore = ChatDao.getInstance(this.activity);

    this.friendList = loadLocalFriends();
    if ((this.friendList == null) || (this.friendList.size() < 1)) {
      this.emptyPending = true;
    }
    // The handler is built before the listener is registered, because FriendsDbListener posts to
    // mHandler on every change.
    this.mHandler = new FriendsHandler(this, chatStore);

    this.listData = new ArrayList();
    FriendsDbListener dbListener = new FriendsDbListener(this);
    this.db.setListener(dbListener);
    chatStore.setListener(dbListener);

    this.unreadCount = chatStore.getNoticeUnreadCount();
    this.newFriendCount = chatStore.getNoticeCount();
  }

  private void initListView() {
    this.listView = ((ExpandableListView)this.rootView.findViewById(ViewIds.friends_expend_list));

    // The header is added before setAdapter, which older Android versions require for ListView
    // headers.
    initHeader();

    this.adapter = new FriendListAdapter(this, this.listData);
    this.listView.setAdapter(this.adapter);
  }

  private void bindListeners()
  {
    this.listView.setOnItemClickListener(new FriendsItemClickListener(this));

    this.rootView.setOnClickListener(new FriendsRootClickListener(this));

    
    this.listView.setOnTouchListener(new FriendsTouchListener(this));
  }

  private void initHeader()
  {
    View localView = LayoutInflater.from(this.activity).inflate(LayoutIds.new_friend, 
        null);
    this.listView.addHeaderView(localView);
    this.newFriendsBlock = localView.findViewById(ViewIds.new_friends_block);
    this.searchBox = ((EditText)localView.findViewById(ViewIds.sframe));
    this.clearButton = localView.findViewById(ViewIds.clear_icon);
    this.unreadCountView = ((TextView)localView.findViewById(ViewIds.unread_count));

    this.newFriendsBlock.setOnClickListener(new NewFriendsClickListener(this));

    this.clearButton.setOnClickListener(new ClearSearchClickListener(this));

    
    this.searchBox.addTextChangedListener(new SearchTextWatcher(this));
  }

  /**
   * The empty case needs no friends, no notices and no pending requests. Then the list is hidden
   * and the hint is shown, unless emptyPending is set. Otherwise a null friendList becomes an
   * empty list so that buildGroups can iterate it.
   */
  final void updateContent()
  {
    int newFriendRequestSize = ActivityStack.getInstance()
        .getNewFriendRequests().size();
    if (((this.friendList == null) || (this.friendList.size() <= 0)) && 
      (this.newFriendCount < 1) && 
      (newFriendRequestSize < 1)) {
      if (!this.emptyPending) {
        showNoFriendsHint();
      }
      this.listView.setVisibility(8);
    } else {
      hideNoFriendsHint();
      this.listView.setVisibility(0);
      if (this.friendList == null) {
        this.friendList = new ArrayList();
      }
      buildGroups();
      this.adapter.setGroups(this.listData);
      expandGroups(this.listData.size());
      updateNewFriendsBadge();
    }
  }

  /**
   * With notices present, the block shows and the badge shows unreadCount. With no notices, the
   * block shows only if ActivityStack holds requests, counted until they are marked read. For
   * example, newFriendCount 0 with 2 unread requests shows "2".
   */
  final void updateNewFriendsBadge() {
    if (this.newFriendCount > 0) {
      this.newFriendsBlock.setVisibility(0);
      if (this.unreadCount > 0) {
        this.unreadCountView.setVisibility(0);
        this.unreadCountView.setText(String.valueOf(this.unreadCount));
      } else {
        this.unreadCountView.setVisibility(8);
      }
    } else {
      this.newFriendsBlock.setVisibility(8);
      ActivityStack stack = ActivityStack.getInstance();
      if ((stack.getNewFriendRequests() != null) && 
        (stack.getNewFriendRequests().size() > 0)) {
        this.newFriendsBlock.setVisibility(0);
        if (!stack.isNewFriendsRead()) {
          this.unreadCountView.setVisibility(0);
          this.unreadCountView.setText(String.valueOf(stack.getNewFriendRequests().size()));
        } else {
          this.unreadCountView.setVisibility(8);
        }
      }
    }
  }

  private void buildGroups() {
    this.listData.clear();

    // For any game type other than 1001, friends whose game ids contain the type's decimal string
    // go under the played title and the rest go under the not-played title. A side with no friends
    // gets no group, so listData ends with 0, 1 or 2 groups.
    if (AppMetaData.getSpiderGameType(this.activity) != 1001) {
      // Split friends into those who have played this game and those who have not
      String gameName = String.format(this.activity.getString(StringResourceIds.played), 
        new Object[] { AppMetaData.getAppName(getActivity()) });
      String noGameName = String.format(this.activity.getString(StringResourceIds.no_played), 
        new Object[] { AppMetaData.getAppName(getActivity()) });
      List gameFriends = new ArrayList();
      List noGameFriends = new ArrayList();
      String gameTypeStr = String
        .valueOf(AppMetaData.getSpiderGameType(getActivity()));
      Iterator iter = this.friendList.iterator();
      while (iter.hasNext()) {
        Friend friend = (Friend)iter.next();
        if ((friend.getGameIds() == null) || 
          (!friend.getGameIds().contains(gameTypeStr))) {
          noGameFriends.add(friend);
        } else
          gameFriends.add(friend);
      }
      Map container2 = null;
      Map container1 = new HashMap();
      if (gameFriends.size() > 0) {
        container1.put("title_key", gameName);
        container1.put("data_key", gameFriends);
        this.listData.add(container1);
      }
      if (noGameFriends.size() > 0) {
        container2 = new HashMap();
        container2.put("title_key", noGameName);
        container2.put("data_key", noGameFriends);
        this.listData.add(container2);
      }
    } else {
      // Type 1001 gets one fixed-title group whose data is the friendList object itself.
      Map defaultContainer = new HashMap();
      defaultContainer.put("title_key", "我的好友");
      defaultContainer.put("data_key", this.friendList);
      this.listData.add(defaultContainer);
    }
  }

  /**
   * Runs only while UserInfo says friends are not synced. FriendsRequestCallback sets that flag,
   * so after one success, later resumes skip the server.
   */
  private void requestFriends()
  {
    if (!UserInfo.getInstance().isFriendsSynced()) {
      // When the start was empty, the loading view replaces the hint. Clearing emptyPending lets a
      // later empty result show the hint.
      if (this.emptyPending) {
        this.rootView.findViewById(ViewIds.loading).setVisibility(0);
        hideNoFriendsHint();
      }
      this.emptyPending = false;
      FriendApi.getFriendsPage(getActivity(), UserInfo.getInstance()
        .getUserId(), this.pageIndex, this.pageSize, 
        AppMetaData.getSpiderGameType(this.activity), true, true, 
        new FriendsRequestCallback(this));
    }
  }

  final List loadLocalFriends()
  {
    // The offset is pageIndex*pageSize, here 0*500 = 0, with a limit of 500 rows, filtered by the
    // current user id.
    return this.db.queryFriends(this.pageIndex * this.pageSize, 
      this.pageSize, UserInfo.getInstance().getUserId());
  }

  private void showNoFriendsHint() {
    View wrapper = this.rootView.findViewById(ViewIds.nofriend_area);
    // Integer division truncates at each step. For example, a width of 1080 goes 2160, 720, 240,
    // 120, 40, giving a right margin of 40 px.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)wrapper
      .getLayoutParams();
    // Offset the hint by a fixed fraction of the screen width
    params.rightMargin = (this.activity.getWindowManager().getDefaultDisplay()
      .getWidth() * 2 / 3 / 3 / 2 / 3);
    wrapper.setLayoutParams(params);
    wrapper.setVisibility(0);
  }

  private void hideNoFriendsHint() {
    this.rootView.findViewById(ViewIds.nofriend_area).setVisibility(8);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Unlike updateContent, this check also needs unreadCount below 1, and it ignores
    // emptyPending.
    if (((this.friendList == null) || (this.friendList.size() <= 0)) && 
      (this.unreadCount < 1) && 
      (this.newFriendCount < 1) && 
      (ActivityStack.getInstance().getNewFriendRequests().size() < 1))
      showNoFriendsHint();
    else
      hideNoFriendsHint();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initData();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The view is built once and kept. On later calls it is detached from its old parent, because
    // a View that already has a parent cannot be added to another.
    if (this.rootView == null) {
      this.rootView = inflater
        .inflate(LayoutIds.friends_list, null);
      initListView();
      bindListeners();
      updateContent();
    } else {
      ViewGroup parent = (ViewGroup)this.rootView.getParent();
      if (parent != null) {
        parent.removeView(this.rootView);
      }
    }

    return this.rootView;
  }

  @Override
  public void onResume()
  {
    // The local refresh is queued before the server request, so stored friends show while the sync
    // runs.
    this.mHandler.sendEmptyMessage(1);
    super.onResume();
    requestFriends();
  }

  @Override
  public void onDestroy()
  {
    // Both listeners are cleared so the DAOs stop calling into this fragment after it is
    // destroyed.
    this.db.setListener(null);
    ChatDao.getInstance(this.activity).setListener(null);
    super.onDestroy();
  }
}
