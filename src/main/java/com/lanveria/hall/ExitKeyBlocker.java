/*
 * Key listener for the quit dialog that consumes every key, back included, by returning true, so
 * the dialog closes only through its buttons.
 */
package com.lanveria.hall;

import android.content.DialogInterface;
import android.view.KeyEvent;

//阻止在对话框上按返回键的行为
class ExitKeyBlocker implements DialogInterface.OnKeyListener{

    final ExitKeyListener keyListener;

    ExitKeyBlocker(ExitKeyListener keyListener){
    	this.keyListener = keyListener;
    }
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
