/*
 * Parses the raw area resource with AreaParser on its own thread; UiStateManager.loadAreas starts
 * it when called from the thread named main.
 */
package com.lanveria.link.ui.manager;

import android.content.Context;

import com.lanveria.link.MiscResIds;
import com.lanveria.link.xmlparser.AreaParser;

class AreaLoadThread extends Thread {
    private final Context context;

    AreaLoadThread(UiStateManager manager, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        new AreaParser(context).parseStream(context.getResources().openRawResource(MiscResIds.area));
    }
}
