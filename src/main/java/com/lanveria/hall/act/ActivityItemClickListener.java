/*
 * Row click handler for the activity list: items of type other than 1 only show an out-of-date
 * toast, while type 1 opens ActivityDetailActivity with the item's id as act_id and a slide-left
 * transition.
 */
package com.lanveria.hall.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanveria.data.ActivityInfo2;
import com.lanveria.hall.R;

class ActivityItemClickListener implements AdapterView.OnItemClickListener{

	final ActivityListFragment owner;
	
	ActivityItemClickListener(ActivityListFragment fragment){
		owner = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // The same list backs the adapter, so positions match rows.
	    ActivityInfo2 info = (ActivityInfo2) owner.activities.get(position);
	    if (info.type != 1) {
	        owner.showToast(owner.getString(R.string.act_out_date));
	    } else {
	        Intent intent = new Intent(owner.activity, ActivityDetailActivity.class);
	        intent.putExtra("act_id", info.id);
	        owner.startActivity(intent);
	        owner.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	    }
	}

}
