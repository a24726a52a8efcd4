/*
 * Single-method callback that is handed an int index through onIndexChanged.
 */
package com.lanveria.spider.tooltip;

public interface OnIndexChangedListener
{
	void onIndexChanged(int index);
}
