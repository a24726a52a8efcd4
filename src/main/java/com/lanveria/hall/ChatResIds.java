/*
 * Six int constants that cover 2131361792 to 2131361797 once each, declared out of numeric order,
 * so chat_pop holds the lowest value.
 */
package com.lanveria.hall;

public final class ChatResIds {

    public static final int chat_extra_names = 2131361796;

    public static final int emoji_data = 2131361794;

    public static final int sex = 2131361793;

    public static final int chat_pop = 2131361792;

    public static final int chat_pre_words = 2131361795;

    public static final int feedback_type_texts = 2131361797;

}
