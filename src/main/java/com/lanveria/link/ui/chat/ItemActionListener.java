/*
 * Callback for an action on the list item at a given index.
 */
package com.lanveria.link.ui.chat;

import android.view.View;

public interface ItemActionListener {

	public void onAction(final int index, View view);
}
