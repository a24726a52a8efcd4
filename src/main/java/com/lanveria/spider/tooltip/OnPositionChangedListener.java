/*
 * Called by the list's touch and animation code with an item index on page changes.
 */
package com.lanveria.spider.tooltip;

public interface OnPositionChangedListener
{
	void onPositionChanged(int index);
}
