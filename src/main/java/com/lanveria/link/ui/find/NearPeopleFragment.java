/*
 * Screen listing people near the user. On creation it inflates the layout once and fills
 * nearbyUsers through NearbyResultCallback; NearPeopleHandler then redraws the full list, the
 * empty view and the filter button. The filter popup either narrows the list by gender through
 * filterBySex or clears the location through ClearResultCallback. nearbyUsers is the shared source
 * list sorted by distance, filteredUsers is rebuilt from it on each gender filter, and sexFilter
 * records the popup row last chosen.
 */
package com.lanveria.link.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanveria.link.ChatRes;
import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.api.data.GameFriend;
import com.lanveria.link.common.ScreenAdapter;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.widget.ListPopupMenu;
import com.lanveria.link.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class NearPeopleFragment extends BaseFragment {
    private NearFriendsListAdapter adapter;
    private Button startButton;
    ImageView locationButton;
    private View listArea;
    private ListView listView;
    private View mEmptyView;
    boolean rememberLocation = false;
    CheckBox rememberCheck;
    private TextView rememberText;
    /**
     * Users from the last successful search, sorted by distance. filterBySex only reads this list,
     * and the empty view tracks its size.
     */
    List nearbyUsers;
    private View rootView;
    private View startArea;
    /**
     * Uids reported back by the activity started with request code 1, stored as strings without
     * duplicates.
     */
    private ArrayList greetedIds;
    /**
     * Created during field initialization, so it posts to the looper of the thread that builds the
     * fragment. Any message sent to it redraws through NearPeopleHandler.
     */
    Handler mHandler = new NearPeopleHandler(this);
    private ListPopupMenu filterPopup;
    private FilterPopupAdapter filterAdapter;
    /**
     * Popup row last chosen, from 0 to 2; the popup's check mark follows it.
     */
    int sexFilter = 0;
    private List filteredUsers;

    /** Shows only users of the given gender, or everyone when sex is -1. */
    final void filterBySex(int sex) {
        if (sex != -1) {
            if (this.filteredUsers == null) {
                this.filteredUsers = new ArrayList();
            }
            // The reused list is cleared before refilling so results from an earlier filter do not
            // linger.
            this.filteredUsers.clear();
            for (GameFriend friend : (List<GameFriend>) this.nearbyUsers) {
                // Example: with genders 0, 1 and 0 and sex 0, two users are kept.
                if (friend.getGender() == sex) {
                    this.filteredUsers.add(friend);
                }
            }
            int num = this.filteredUsers.size();
            // sex also serves as an index into the ChatRes.sex array to name the gender in the
            // toast. The adapter still receives the empty list, so the rows clear.
            if (this.filteredUsers == null || num <= 0) {
                String[] sexTxt = getResources().getStringArray(ChatRes.sex);
                showToast(String.format(getString(StringResourceIds.get_nearfriend_null_sex), new Object[]{sexTxt[sex]}));
            }
            this.adapter.updateList(this.filteredUsers);
            return;
        }
        this.adapter.updateList(this.nearbyUsers);
    }

    private void initViews() {
        this.startArea = this.rootView.findViewById(ViewIds.start_near_area);
        this.listArea = this.rootView.findViewById(ViewIds.near_list_area);
        this.listView = (ListView) this.rootView.findViewById(ViewIds.near_friends_list);
        this.startButton = (Button) this.rootView.findViewById(ViewIds.near_start);
        this.rememberCheck = (CheckBox) this.rootView.findViewById(ViewIds.near_remember);
        this.rememberText = (TextView) this.rootView.findViewById(ViewIds.near_remember_text);
        setTitleText(this.activity.getString(StringResourceIds.title_txt_near_people), this.rootView);
        this.locationButton = (ImageView) this.rootView.findViewById(ViewIds.btn_top_right);
        // The adapter starts on nearbyUsers, so init must have created that list before this runs.
        this.adapter = new NearFriendsListAdapter(this, this.nearbyUsers);
        this.listView.setAdapter(this.adapter);
        this.mEmptyView = this.rootView.findViewById(ViewIds.near_list_empty);
        // Only one of the start prompt and the list area is visible at a time; 0 is View.VISIBLE
        // and 8 is View.GONE.
        if (this.rememberLocation) {
            this.startArea.setVisibility(8);
            this.listArea.setVisibility(0);
            return;
        }
        this.startArea.setVisibility(0);
        this.listArea.setVisibility(8);
    }

    private void bindListeners() {
        // The filter button stays hidden until NearPeopleHandler shows it after a successful load.
        this.locationButton.setVisibility(8);
        this.locationButton.setImageResource(DrawableIds.spider_button_loaction_selector);
        this.locationButton.setOnClickListener(new LocationClickListener(this));
        this.startButton.setOnClickListener(new StartClickListener(this));
        setBackButton(this.rootView.findViewById(ViewIds.btn_back));
        this.rememberCheck.setOnCheckedChangeListener(new RememberCheckListener(this));
        this.rememberText.setOnClickListener(new RememberTextClickListener(this));
    }

    final void updateEmptyView() {
        // Checks the full list, not the filtered one, so a gender filter with no match does not
        // bring up the empty view.
        if (this.nearbyUsers.size() < 1) {
            this.mEmptyView.setVisibility(0);
            this.mEmptyView.setOnClickListener(new EmptyViewClickListener(this));
            return;
        }
        this.mEmptyView.setVisibility(8);
    }

    final void startSearch() {
        // Swaps the start prompt for the list area before requesting, so results appear in a
        // visible list.
        this.startArea.setVisibility(8);
        this.listArea.setVisibility(0);
        requestNearbyUsers();
    }

    private void requestNearbyUsers() {
        // NearbyResultCallback dismisses the progress dialog opened here on every result code.
        this.activity.loadingDialog.showProgress(getString(StringResourceIds.search_loading));
        FriendApi.uploadGpsAndFetch(this.activity, UserInfo.getInstance().getUserId(), true, new NearbyResultCallback(this));
    }

    final void clearLocation() {
        this.activity.loadingDialog.showProgress(getString(StringResourceIds.clear_loading));
        // ClearResultRunnable handles dismissal and the outcome toast on the UI thread.
        FriendApi.getFriendsMainThread(this.activity, UserInfo.getInstance().getUserId(), new ClearResultCallback(this));
    }

    final void showFilterPopup(View anchor) {
        // The popup and its adapter are built on first use. Later calls only move the check mark
        // to the current sexFilter.
        if (this.filterPopup == null) {
            this.filterPopup = new FilterPopup(this, this.activity);
            this.filterAdapter = new FilterPopupAdapter(this, new String[]{"看全部", "看男生", "看女生", "清除地理位置"}, this.sexFilter);
            // The popup width is 105 dp converted to pixels.
            this.filterPopup.setAdapter(this.filterAdapter, ScreenAdapter.dpToPx(105));
        } else {
            this.filterAdapter.update(this.sexFilter);
        }
        this.filterPopup.showAsDropDownOffset(anchor);
    }

    private void init() {
        // Set to true here, so on first creation initViews shows the list area and onCreateView
        // requests users at once.
        this.rememberLocation = true;
        if (this.greetedIds == null) {
            this.greetedIds = new ArrayList();
        }
        this.nearbyUsers = new ArrayList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result 1 and a non-null intent is handled. A uid missing from
        // the extras reads as -1, and the uid > 0 check rejects it.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            long uid = data.getLongExtra("uid", -1);
            if (uid > 0 && !this.greetedIds.contains(String.valueOf(uid))) {
                this.greetedIds.add(String.valueOf(uid));
                // Each new uid triggers a full redraw through the handler.
                this.mHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup and the first request run only when no root view exists yet; later calls return
        // the kept view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(LayoutIds.near_people_list, null);
            init();
            initViews();
            bindListeners();
            if (this.rememberLocation) {
                requestNearbyUsers();
            }
        } else {
            // A kept view may still be attached to its old container. It must be detached first,
            // because a view can have only one parent.
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        return this.rootView;
    }
}
