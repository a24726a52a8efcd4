/*
 * Lets the user look up another user by phone number, email or numeric id and shows the match in a
 * result card with one action button. SearchButtonListener reads searchInput and sets searchType.
 * SearchCallback then passes the reply either to SearchResponseRunnable, which fills searchResult
 * and calls showSearchResult or showFriendInfo on the UI thread, or to mHandler, which shows error
 * toasts. Each time a profile is drawn, the action button gets a new listener that either sends a
 * friend message or opens the existing friend through notifyListener. The helper classes read and
 * write the package-visible fields directly.
 */
package com.lanveria.link.ui.find;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanveria.link.ChatRes;
import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.api.data.Friend;
import com.lanveria.link.api.data.ItemInfo;
import com.lanveria.link.api.data.UserProfile;
import com.lanveria.link.db.AreaDao;
import com.lanveria.link.db.FriendDao;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.widget.RoundHead;
import com.lanveria.link.user.UserInfo;

import org.json.JSONObject;

public class SearchFriendFragment extends BaseFragment {
	private SearchFriendFragment self = this;
	private View rootView, resultBlock, searchBlock;
	private TextView nameText, midText, genderText, ageText, areaText;
	private Button searchButton, actionButton;
	EditText searchInput;
	private RoundHead headImage;

	/**
	 * Holds the last profile from a reply whose ret was 1; later replies with another ret leave it
	 * unchanged.
	 */
	UserProfile searchResult;
	Handler mHandler;
	/**
	 * Set by SearchButtonListener to 10006 for a phone, 10005 for an email or 10004 for a numeric
	 * id; it stays 0 until the first valid search.
	 */
	int searchType = 0;

	private void initViews() {
		setTitleText(activity.getString(StringResourceIds.title_txt_searchno), rootView);
		searchInput = (EditText) rootView.findViewById(ViewIds.sframe);
		searchButton = (Button) rootView.findViewById(ViewIds.btn_search);
		searchBlock = rootView.findViewById(ViewIds.search_block);
		resultBlock = rootView.findViewById(ViewIds.result_block);
		// The card stays hidden until a reply fills it.
		resultBlock.setVisibility(View.GONE);

		headImage = (RoundHead) rootView.findViewById(ViewIds.head_image);
		actionButton = (Button) rootView.findViewById(ViewIds.btn_send);
		nameText = (TextView) rootView.findViewById(ViewIds.name);
		midText = (TextView) rootView.findViewById(ViewIds.mid);
		genderText = (TextView) rootView.findViewById(ViewIds.gender);
		ageText = (TextView) rootView.findViewById(ViewIds.age);
		areaText = (TextView) rootView.findViewById(ViewIds.area);
	}

	/**
	 * Fills the card from the raw reply when its ret is 2. A missing key reads as an empty string
	 * or 0 through the opt getters, so an absent gender picks entry 0 of ChatRes.sex. Area and age
	 * are hidden because this reply supplies neither.
	 */
	final void showFriendInfo(JSONObject data) {
		String name = data.optString("nickname");
		String avatar = data.optString("avatar");
		int gender = data.optInt("gender");
		long uid = data.optLong("guid");

		// This lookup uses the mid lookup, while showSearchResult looks up by uid.
		Friend friend = FriendDao.getInstance(activity).getFriendByMid(uid);

		if (friend == null) {
			actionButton.setText(getString(StringResourceIds.friend_add));
		} else {
			actionButton.setText(getString(StringResourceIds.send_msg));
		}
		// The listener is replaced on every call and keeps the values from this reply.
		actionButton.setOnClickListener(new FriendInfoClickListener(this, friend, uid, name, avatar));
		actionButton.setVisibility(View.VISIBLE);

		resultBlock.setVisibility(View.VISIBLE);

		headImage.loadHead(avatar, DrawableIds.spider_head);
		midText.setText(String.valueOf(uid));
		areaText.setVisibility(View.INVISIBLE);
		genderText.setText(activity.getString(StringResourceIds.sex_head_no_punctuation) + ":"
				+ getResources().getStringArray(ChatRes.sex)[gender]);
		ageText.setVisibility(View.INVISIBLE);
		nameText.setText(name);

	}

	private void initListeners() {
		setBackButton(rootView.findViewById(ViewIds.btn_back));
		searchButton.setOnClickListener(new SearchButtonListener(this));
		// Creating the handler here ties it to the looper of the thread running onCreateView, so
		// SearchCallback can post codes to it from its own thread.
		mHandler = new SearchMessageHandler(this);

	}

	/**
	 * Draws searchResult into the card, or hides the card when there is no result.
	 */
	final void showSearchResult() {
		if (searchResult != null) {
			Friend friend = FriendDao.getInstance(activity).getFriendByUid(searchResult.getUid());
			View.OnClickListener clickListener = new SearchResultClickListener(this, friend);
			// For the user's own profile the button is hidden, though its label and listener are
			// still set below.
			if (searchResult.getUid() == UserInfo.getInstance().getUserId()) {
				actionButton.setVisibility(View.GONE);
			} else {
				actionButton.setVisibility(View.VISIBLE);
			}
			if (friend == null) {
				actionButton.setText(getString(StringResourceIds.friend_add));
			} else {
				actionButton.setText(getString(StringResourceIds.send_msg));
			}
			actionButton.setOnClickListener(clickListener);
			resultBlock.setVisibility(View.VISIBLE);
			headImage.loadHead(searchResult.getAvatar(), DrawableIds.spider_head);
			// The id field shows the current game id, not the uid.
			midText.setText(String.valueOf(searchResult.getCurrentGameId()));
			String city = searchResult.getCity();
			// The raw city text is set first and stays as the fallback.
			areaText.setText(getString(StringResourceIds.location) + ":" + searchResult.getCity());
			// the city value holds "provinceId,cityId" when both are known
			if (!TextUtils.isEmpty(city)) {
				// Worked example: "12,34" gives area ids 12 and 34, whose names from AreaDao
				// replace the raw text; "12" alone keeps the raw text set above.
				String[] cityArray = city.split(",");
				if (cityArray.length > 1) {
					int pId = Integer.parseInt(cityArray[0]);
					int cId = Integer.parseInt(cityArray[1]);
					ItemInfo p = AreaDao.getInstance(activity).getById(pId);
					ItemInfo c = AreaDao.getInstance(activity).getById(cId);
					areaText.setText(getString(StringResourceIds.location) + ":" + p.name + "," + c.name);
				}
			}
			genderText.setText(getString(StringResourceIds.sex_head_no_punctuation)
					+ ":" + getResources().getStringArray(ChatRes.sex)[searchResult.getGender()]);
			ageText.setText(getString(StringResourceIds.age_head) + ":" + String.valueOf(searchResult.getAge()));
			nameText.setText(searchResult.getName());

		} else {
			resultBlock.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before the base class handles the back press.
		activity.hideKeyboard(rootView);
		super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused on later onCreateView calls, so the fields and
		// listeners set in initViews and initListeners carry over. On reuse, the view is first
		// removed from its old parent, because a view that already has a parent cannot be added to
		// a new container.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.search_friend, null);
			initViews();
			initListeners();
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
}
