/*
 * Icon click callback that looks up the extra type for its stored position through the panel's
 * mainAdapter and opens that area.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

class ExtraClickListener implements View.OnClickListener {
	final ExtraAdapter adapter;
	private final int position;

	ExtraClickListener(ExtraAdapter extraAdapter, int position) {
		this.adapter = extraAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.panel.showArea(adapter.panel.mainAdapter
				.getExtraType(position));
	}
}
