/*
 * Single-method callback fired to request a refresh of the data.
 */
package com.lanveria.link.ui.widget;

public interface OnDropRefreshListener {
	public void onRefresh();
}
