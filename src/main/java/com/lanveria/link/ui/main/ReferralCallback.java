/*
 * Parses the server's referral reply into two lists of uid/avatar maps, stores them in
 * ActivityStack, then posts a DotsRefreshRunnable to update the new-item dots. Entries from
 * "referrals" are always added. Entries from "system_referrals" are added only on a random draw,
 * and the odds of that draw are kept across calls in the preference "referral_random_size". Only
 * status 1 does anything. A JSON error leaves the stored lists unchanged, but the dots are still
 * refreshed.
 */
package com.lanveria.link.ui.main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lanveria.link.php.PhpCallback;
import com.lanveria.link.common.PrefsHelper;
import com.lanveria.link.ui.manager.ActivityStack;

class ReferralCallback implements PhpCallback {
	final FriendsMainFragment fragment;

	ReferralCallback(FriendsMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int status, String content) {
		if (status == 1) {
			try {
				// Fresh lists are built on every call, so a parsed reply replaces both stored
				// lists. A missed draw stores an empty system list.
				List<Map<String, Object>> referrals = new ArrayList<Map<String, Object>>();
				List<Map<String, Object>> system_referrals = new ArrayList<Map<String, Object>>();
				JSONObject obj = new JSONObject(content);
				JSONArray referalsList = obj.optJSONArray("referrals");
				JSONArray systemList = obj.optJSONArray("system_referrals");
				if (referalsList != null) {
					for (int i = 0; i < referalsList.length(); i++) {
						JSONObject tmp = referalsList.optJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("uid", tmp.optLong("uid"));
						map.put("avatar", tmp.optString("avatar"));
						referrals.add(map);
					}
				}
				if (systemList != null) {
					int rand = PrefsHelper.getInt2(fragment.activity, "referral_random_size");
					// A stored value outside 1 to 6 resets the range to 7.
					if (rand <= 0 || rand >= 7) {
						rand = 7;
					}
					// The truncated product is 0 to rand-1, so the chance of hitting 1 is 1 in
					// rand. For example, rand 7 gives 1/7 and rand 2 gives 1/2. A rand of 1 can
					// only yield 0, so it never hits. It then decrements to 0, which the range
					// check turns back into 7.
					boolean need = (int) (Math.random() * rand) == 1;
					if (need) {
						// thisNeed is 2, 3 or 4, and the array length can lower it further.
						int thisNeed = (int) (Math.random() * 3) + 2;
						for (int i = 0; i < systemList.length()
								&& i < thisNeed; i++) {
							JSONObject tmp = systemList.optJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("uid", tmp.optLong("uid"));
							map.put("avatar", tmp.optString("avatar"));
							map.put("name", tmp.optString("nick"));
							system_referrals.add(map);
						}
						// A hit resets the odds to 1 in 7. A miss lowers rand, which makes the
						// next draw more likely to hit.
						rand = 7;
					} else {
						rand--;
					}
					PrefsHelper.putInt2(fragment.activity, "referral_random_size", rand);
				}
				ActivityStack manager = ActivityStack
						.getInstance();
				manager.setReferrals(referrals);
				manager.setSystemReferrals(system_referrals);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This runs after the lists are stored so the dots read current data. runOnUiThread
			// moves the view changes onto the UI thread.
			fragment.activity.runOnUiThread(new DotsRefreshRunnable(this));
		}
	}
}
