/*
 * Opens the editor screen for the tapped profile row. Every click first hides the keyboard. A
 * matching row then starts an activity seeded with the current value from the data UserInfo and
 * uses the same push-left transition. Views that match no row only hide the keyboard.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;

class PersonInfoEditClickListener implements View.OnClickListener {
    
    final PersonInfoActivity activity;

    PersonInfoEditClickListener(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// The sex row passes the current sex value under "select".
		if (v == activity.sexBlock) {
			Intent intent = new Intent(activity.self, SexSelectActivity.class);
			intent.putExtra("select", UserInfo.getInstance().sex);
			activity.startActivity(intent);
			// Calling overridePendingTransition right after startActivity applies the slide
			// animation to this transition.
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (v == activity.areaBlock) {
			Intent intent = new Intent(activity.self, AreaSelectActivity.class);
			// realName holds the area as "province,city" numbers, so "12,3" gives province 12 and
			// city 3. No area yet ("") sends no ids.
			String[] as = UserInfo.getInstance().realName.split(",");
			// Any other split size, such as a value with no comma, starts the picker without ids.
			if (as.length == 2) {
				intent.putExtra("province", Integer.parseInt(as[0]));
				intent.putExtra("city", Integer.parseInt(as[1]));
			}
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (v == activity.ageBlock) {
			Intent intent = new Intent(activity.self, EditAgeActivity.class);
			// An age of 0 or less is sent as 25, so an unset age of 0 opens the editor at 25.
			int age = UserInfo.getInstance().age > 0 ? UserInfo.getInstance().age
					: 25;
			intent.putExtra("age", age);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (v == activity.signBlock) {
			Intent intent = new Intent(activity.self, EditTextActivity.class);
			// The signature editor receives the city field, which is also the field
			// EditTextHandler writes the saved signature into.
			intent.putExtra("sign", UserInfo.getInstance().city);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		} else if (v == activity.nickBlock) {
			Intent intent = new Intent(activity.self,
					EditNickNameActivity.class);
			// The nickname editor receives the current nickname under "nick", and
			// EditNickNameActivity's handler writes the saved name back.
			intent.putExtra("nick", UserInfo.getInstance().nickname);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}
}
