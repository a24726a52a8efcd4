/*
 * Runnable queued by ListMessageListener. It tells the fragment's pager adapter that its data
 * changed, so the pages are rebuilt on the UI thread.
 */
package com.lanveria.hall.spider;

class ListRefreshTask implements Runnable {
    final ListMessageListener handler;

    ListRefreshTask(ListMessageListener handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.panel.viewPager.getAdapter().notifyDataSetChanged();
    }
}
