/*
 * Lists the stored friend notices, newest first. onCreate loads them from ChatDao and registers a
 * change listener. Each database change posts to ReloadHandler, which re-reads and re-sorts the
 * notices and hands them to the adapter. The top-right button clears every notice, and message
 * notifications are silenced while the page is resumed.
 */
package com.lanveria.link.ui.friends;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.Collections;
import java.util.List;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.manager.ActivityStack;
import com.lanveria.link.ui.manager.NotificationHelper;

/**
 * New friend messages page.
 */
public class MessageListFragment extends BaseFragment {


    /** Clear record. */
    Button rightButton;

    /** Item adapter. */
    MessageAdapter adapter;

    /** Root view. */
    private View rootView;

    /** Message list. */
    private ListView listView;

    /** All messages. */
    List friendList;

    /** Notice database. */
    ChatDao friendDb;

    /** Reload handler. */
    Handler mHandler;

    /**
     * Initializes the list.
     */
    private void initViews() {
        // Uses friendList from init, so onCreate must have run before the view is built.
        listView = (ListView) rootView.findViewById(ViewIds.message_list);
        adapter = new MessageAdapter(this, friendList);
        listView.setAdapter(adapter);
        rightButton = (Button) rootView.findViewById(ViewIds.btn_top_right1);
        rightButton.setVisibility(View.VISIBLE);
        // The title count is taken once from the list size when the view is built.
        String title = String.format(getString(StringResourceIds.new_friend), friendList.size());
        setTitleText(title, rootView);
    }

    /** Clears all records. */
    final void clear() {
        // The last notice is reset before the notices are deleted from the database.
        ActivityStack.getInstance().setLastNotice(null);
        friendDb.clearNotices();
    }

    /**
     * Sets listeners.
     */
    private void setListeners() {
        ClearClickListener clearListener = new ClearClickListener(this);
        rightButton.setOnClickListener(clearListener);
        setBackButton(rootView.findViewById(ViewIds.btn_back));
    }

    /**
     * Initializes the data and databse.
     */
    private void init() {
        friendDb = ChatDao.getInstance(activity);
        friendList = friendDb.getNoticeMessages();
        // Marks notices as viewed as soon as the page is created.
        ActivityStack.getInstance().setNoticeViewed(true);
        // Sorts newest first; ReloadHandler sorts the same way on each reload.
        Collections.sort(friendList, new MessageTimeComparator(this));
        // The change listener only posts message 1 to mHandler, and the handler then reloads on
        // the main thread.
        friendDb.setListener(new MessageChangeListener(this));
        mHandler = new ReloadHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        // Detaches the listener so database changes stop reaching this fragment after it is
        // destroyed.
        friendDb.setListener(null);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.message_list, null);
        initViews();
        setListeners();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Message notices are silenced only while this page is resumed; onResume silences them
        // again and cancels the one shown.
        NotificationHelper manager = NotificationHelper.getInstance(activity);
        manager.setMsgSilenced(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationHelper manager = NotificationHelper.getInstance(activity);
        // Silences message notices while the page is visible, and cancels any notice already
        // shown.
        manager.setMsgSilenced(true);
        manager.cancelMsg();
    }
}
