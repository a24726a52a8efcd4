/*
 * Dialog for the tourist notice in the user center. Its cancel action opens PersonInfoActivity
 * with the left-slide animation, using the fragment's activity as the context.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.content.Intent;

import com.lanveria.hall.R;
import com.lanveria.widget.NoticeTouristDialog;

class TouristNoticeDialog extends NoticeTouristDialog {
    final UserCenterFragment fragment;

    TouristNoticeDialog(UserCenterFragment fragment, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
    }

    @Override
    public void onNoticeCancel() {
        Intent intent = new Intent(fragment.activity,
                PersonInfoActivity.class);
        fragment.activity.startActivity(intent);

        fragment.activity.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }
}
