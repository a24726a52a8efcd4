/*
 * Turns a tap on a knower row into an apply request, reading the VoiceSender at the same position
 * in the fragment's knowerList and passing its uid with mid 0.
 */
package com.lanveria.link.ui.find;

import android.view.View;
import android.widget.AdapterView;

import com.lanveria.link.api.data.VoiceSender;

class KnowerItemClickListener implements AdapterView.OnItemClickListener {

	final KnowerFriendsFragment fragment;

	KnowerItemClickListener(KnowerFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		VoiceSender knower = (VoiceSender) fragment.knowerList
				.get(position);
		fragment.sendApplyRequest(knower.getUid(), 0);
	}

}
