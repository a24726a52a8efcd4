/*
 * Turns a tap on a recommend avatar into event 9 with apply_type 10007 and the uid taken from the
 * view's Map tag.
 */
package com.lanveria.link.ui.find;

import android.os.Bundle;
import android.view.View;

import java.util.Map;

class RecommendClickListener implements View.OnClickListener {

	final FindFragment fragment;

	RecommendClickListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		try{
			Map item = (Map)v.getTag();
			Bundle bundle = new Bundle();
			bundle.putInt("apply_type", 10007);
			bundle.putLong("uid", Long.parseLong(item.get("uid").toString()));
			fragment.notifyListener(9, bundle);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
