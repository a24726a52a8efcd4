/*
 * Callback that reports the position of a selected child view.
 */
package com.lanveria.widget;

public interface ItemSelectListener {
	
	/**
	 * 子view选中事件
	 */
	abstract public void onItemSelected(int position);
}
