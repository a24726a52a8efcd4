/*
 * Callback receiving a list position and the view that triggered it.
 */
package com.lanveria.hall.settings;

import android.view.View;

public interface OnItemDeleteListener {

    void onItemDelete(int position, View view);
}
