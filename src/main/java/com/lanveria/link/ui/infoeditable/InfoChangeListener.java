/*
 * Declares one no-argument callback, onInfoChanged, for telling a listener that edited info
 * changed.
 */
package com.lanveria.link.ui.infoeditable;

public interface InfoChangeListener {
	// 备注或者昵称有改变
	void onInfoChanged();
}
