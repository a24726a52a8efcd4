/*
 * Callback that reports a selected index as an int.
 */
package com.lanveria.link.ui.widget;

/**
 * 选择事件监听
 */
public interface OnSelectionListener {
	public void onSelected(int selected);
}
