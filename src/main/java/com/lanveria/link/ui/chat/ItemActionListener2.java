/*
 * Callback taking an action code and the view that raised it.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

public interface ItemActionListener2 {
	public void onItemAction(int code, View view);
}
