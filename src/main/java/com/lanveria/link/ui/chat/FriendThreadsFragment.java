/*
 * Shows the user's chat threads read from ChatDao, sorted newest first by ThreadTimeComparator.
 * onCreate loads the list, and onCreateView builds the root view once and reuses it. onResume
 * installs a ThreadChangeObserver as the DAO's listener and refreshes the list, and onPause
 * removes that listener. A database change posts message 0 to mHandler, which calls refresh. Row
 * and button listeners call back into confirmDeleteThread and notifyListener with event codes.
 */
package com.lanveria.link.ui.chat;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.ChatMessage;
import com.lanveria.link.api.data.VoiceSender;
import com.lanveria.link.common.ScreenAdapter;
import com.lanveria.link.db.ChangeListener;
import com.lanveria.link.db.ChatDao;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.widget.RoundHead;
import com.lanveria.link.util.Logger;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FriendThreadsFragment
    extends BaseFragment {
	
    /**
     * Read by showRecommendations, which needs it to be non-null.
     */
    private List recommendList;
    private ChangeListener changeListener;
    private ChatDao threadDatabase;
    private FriendsThreadAdapter threadAdapter;
    /**
     * Recreated on each resume in registerDataListener. It is built without a Looper, so it runs
     * messages on the thread that called onResume.
     */
    Handler mHandler;
    private View rootView;
    private View.OnClickListener clickListener = new FriendThreadsClickListener(this);
    private View.OnClickListener recommendClickListener = new RecommendHeadClickListener(this);
    View directChatButton;
    ImageView adCloseButton;
    View adContainer;
    /**
     * Replaced on every refresh; the click listeners index into it by row position.
     */
    List threads;
    private ListView threadListView;

    public FriendThreadsFragment() {
    }

    /**
     * Captures the message before the dialog opens, and shows its name as the only format
     * argument. The null negative listener just dismisses the dialog.
     */
    final void confirmDeleteThread(int i) {
    	
        ChatMessage chatmessage = (ChatMessage)threads.get(i);
        AlertDialog alertdialog = (new android.app.AlertDialog.Builder(activity)).
            setMessage(
                String.format(
                    getString(
                        StringResourceIds.delete_thread_alert), new Object[] {
                chatmessage.getName()
            })).setPositiveButton(getString(StringResourceIds.btn_del) , new DeleteThreadClickListener(this, chatmessage)).
            setNegativeButton(getString(StringResourceIds.cancel), null).create();
        alertdialog.show();
    }

    private void loadThreads() {
        threadDatabase = ChatDao.getInstance(activity);
        threads = threadDatabase.getTalks(0, 200);
        // Sorts in place, so the list from getTalks must be mutable.
        Collections.sort(threads, new ThreadTimeComparator(this));
    }

    private void initListView() {
        threadListView = (ListView)rootView.findViewById(ViewIds.thread_list);
        threadAdapter = new FriendsThreadAdapter(this, threads);
        threadListView.setAdapter(threadAdapter);
        directChatButton = rootView.findViewById(ViewIds.direct_chat);
        // The direct-chat entry point appears only when there are no threads; refresh applies the
        // same rule again.
        if(threads.size() < 1)
            directChatButton.setVisibility(View.VISIBLE);
        else
            directChatButton.setVisibility(View.GONE);
    }

    private void bindListeners() {
        threadListView.setOnItemClickListener( new FriendThreadItemClickListener(this));
        threadListView.setOnItemLongClickListener(new FriendThreadItemLongClickListener(this));
        directChatButton.setOnClickListener(clickListener);
    }

    /**
     * Runs on every resume, so each resume builds a new observer and handler; the observer posts
     * to the handler through the fragment's mHandler field.
     */
    private void registerDataListener() {
        changeListener = new ThreadChangeObserver(this);
        mHandler = new FriendThreadsHandler(this);
        threadDatabase.setListener(changeListener);
    }

    /**
     * The ad header starts hidden and appears through showRecommendations; its close button shares
     * clickListener with the direct-chat button.
     */
    private void addAdHeader() {
        View view = LayoutInflater.from(activity).inflate(LayoutIds.friend_thread_ad, null);
        adContainer = view.findViewById(ViewIds.thread_ad);
        adCloseButton = (ImageView)view.findViewById(ViewIds.thread_ad_close);
        adContainer.setVisibility(View.GONE);
        threadListView.addHeaderView(view);
        adCloseButton.setOnClickListener(clickListener);
    }

    /**
     * Needs addAdHeader to have run so that adContainer exists. Each call appends one 40-dp
     * RoundHead per sender without clearing earlier ones, so two calls with 3 senders leave 6
     * heads.
     */
    final void showRecommendations() {
        adContainer.setVisibility(View.VISIBLE);
        LinearLayout linearlayout = (LinearLayout)adContainer.findViewById(ViewIds.thread_recommend);
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(ScreenAdapter.dpToPx(40), ScreenAdapter.dpToPx(40));
        RoundHead roundhead;
        for(Iterator iterator = recommendList.iterator(); iterator.hasNext(); linearlayout.addView(roundhead)) {
            VoiceSender voicesender = (VoiceSender)iterator.next();
            roundhead = new RoundHead(activity);
            roundhead.setLayoutParams(layoutparams);
            // The tag carries the sender, so the shared recommendClickListener knows which head
            // was tapped.
            roundhead.setTag(voicesender);
            roundhead.setOnClickListener(recommendClickListener);
        }

    }

    /**
     * Needs onCreateView to have run first, because it uses threadAdapter, threadListView and
     * directChatButton.
     */
    final void refresh() {
        threads = threadDatabase.getTalks(0, 200);
        Collections.sort(threads, new ThreadTimeComparator(this));
        threadAdapter.setItems(threads);
        // Scrolls back to the first row, so the newest thread is visible after each reload.
        threadListView.setSelectionFromTop(0, 0);
        if(threads.size() < 1)
            directChatButton.setVisibility(View.VISIBLE);
        else
            directChatButton.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.error("dev.user", (new StringBuilder("FriendThreadsFragment-->onCreate start")).append(System.currentTimeMillis()).toString());
        loadThreads();
        Logger.error("dev.user", (new StringBuilder("FriendThreadsFragment-->onCreate end")).append(System.currentTimeMillis()).toString());

    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        // The view is built once and then reused; on a later call it is detached from its previous
        // parent, because adding a view that still has a parent throws IllegalStateException.
        if(rootView == null) {
            rootView = activity.getLayoutInflater().inflate(LayoutIds.friends_thread, null);
            initListView();
            bindListeners();
        } else if(rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.error("dev.user", (new StringBuilder("FriendThreadsFragment-->onCreate start")).append(System.currentTimeMillis()).toString());
        registerDataListener();
        refresh();
        Logger.error("dev.user", (new StringBuilder("FriendThreadsFragment-->onCreate end")).append(System.currentTimeMillis()).toString());

    }

    @Override
    public void onPause() {
        // Removing the DAO listener stops change callbacks, and so handler refreshes, while the
        // fragment is paused.
        super.onPause();
        // Cleared here and registered again in onResume.
        threadDatabase.setListener(null);
    }
}
