/*
 * Holds the avatar, name, detail and count views of one friend row, together with the
 * SearchAdapter it belongs to.
 */
package com.lanveria.link.ui.friends;

import android.widget.TextView;

import com.lanveria.link.ui.widget.RoundHead;

class FriendItemHolder
{
  RoundHead avatarView;
  TextView nameView;
  TextView detailView;
  TextView countView;
  final SearchAdapter adapter;

  FriendItemHolder(SearchAdapter paramSearchAdapter)
  {
    this.adapter = paramSearchAdapter;
  }
}
