/*
 * Single-method callback fired when the chat's scroll position should be restored.
 */
package com.lanveria.spider.tooltip;

public interface ScrollRestoreCallback
{
    public void onScrollRestore();
}
