/*
 * Callback through which the extra panel reports a chosen preset word or emoji.
 */
package com.lanveria.link.ui.chat;

public interface ChatExtraListener {
    public abstract void onWordSelected(String s);

    public abstract void onEmojiSelected(String s);
}
