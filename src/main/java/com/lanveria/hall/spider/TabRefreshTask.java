/*
 * Runnable queued by TabMessageListener that makes the fragment's pager adapter rebuild its pages
 * on the UI thread.
 */
package com.lanveria.hall.spider;

class TabRefreshTask implements Runnable {
    final TabMessageListener handler;

    TabRefreshTask(TabMessageListener handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.panel.viewPager.getAdapter().notifyDataSetChanged();
    }
}
