package com.lanveria.link.ui.emoji.gif;

/**
 * One "[name]" token found in a text: start is the index of '[' and end the index of ']'.
 */
public class EmojiMatch {
	public final int start;
	public final int end;
	public final String name;

	public EmojiMatch(int start, int end, String name) {
		this.start = start;
		this.end = end;
		this.name = name;
	}
}
