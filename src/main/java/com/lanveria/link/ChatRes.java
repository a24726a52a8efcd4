/*
 * Fixed int resource ids for chat-related names, listed alphabetically rather than in numeric
 * order.
 */
package com.lanveria.link;

public final class ChatRes {
  public static final int chat_extra_names = 2131361796;

  public static final int chat_pop = 2131361792;

  public static final int chat_pre_words = 2131361795;

  public static final int emoji_data = 2131361794;

  public static final int sex = 2131361793;
}
