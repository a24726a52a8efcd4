/*
 * Callback taking a list position and its related view.
 */
package com.lanveria.link.ui.friends;

import android.view.View;

public interface ItemActionListener {
    
    public void onAction(int position, View view);

}
