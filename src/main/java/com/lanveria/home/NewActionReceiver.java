/*
 * Shows the update dot on the activity's friend tab view when a NEW_ACTION broadcast arrives;
 * TabClickListener hides that dot again when the tab is clicked.
 */
package com.lanveria.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanveria.hall.R;

class NewActionReceiver extends BroadcastReceiver {

    final HomeFragmentActivity activity;
    
    NewActionReceiver(HomeFragmentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (HomeFragmentActivity.NEW_ACTION.equals(intent.getAction())) {
            activity.friendTab.findViewById(R.id.update_dot).setVisibility(View.VISIBLE);
        }
    }
}
