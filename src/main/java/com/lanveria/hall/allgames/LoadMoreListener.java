/*
 * Appends the next 20 all-games items to the model's shared list when the footer button is
 * clicked, unless CountdownHelper reports throttling. It hides the button once the loaded count
 * plus a page passes the total.
 */
package com.lanveria.hall.allgames;

import android.view.View;
import android.widget.Button;

import com.lanveria.common.CountdownHelper;

class LoadMoreListener
  implements View.OnClickListener
{
  private final Button button;
  final AllGamesFragment fragment;

  LoadMoreListener(AllGamesFragment paramAllGamesFragment, Button paramButton)
  {
    this.fragment = paramAllGamesFragment;
    this.button = paramButton;
  }

  public void onClick(View paramView)
  {
    if (!CountdownHelper.isThrottled())
    {
      int i = this.fragment.dataSource.items.size();
      if (i < this.fragment.allGamesCount)
      {
        this.fragment.dataSource.items.addAll(this.fragment.dataSource.loadItems(i, 20));
        this.fragment.allGamesAdapter.notifyDataSetChanged();
      }
      // With 40 of 55 loaded, 20 items are requested from offset 40 and, since 60 > 55, the button
      // hides. With 40 of 60 it stays until the next click, when i is 60 and the button hides.
      if (i + 20 > this.fragment.allGamesCount)
        this.button.setVisibility(8);
    }
  }
}
