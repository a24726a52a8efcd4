package com.lanveria.hall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanveria.data.ActivityInfo2;
import com.lanveria.hall.act.ActivityDetailActivity;

/**
 * position indexes recommendedList directly. The adapter must therefore show the same list in the same
 * order, or the wrong activity id is passed.
 */
class ActivityClickListener implements
		AdapterView.OnItemClickListener {
	final HallFragment hallFragment;

	ActivityClickListener(HallFragment hallFragment) {
		this.hallFragment = hallFragment;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		Intent intent = new Intent(hallFragment.hallActivity, ActivityDetailActivity.class);
		intent.putExtra("act_id", ((ActivityInfo2) hallFragment.hallData.recommendedList.get(position)).id);
		hallFragment.startActivity(intent);
		hallFragment.hallActivity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
