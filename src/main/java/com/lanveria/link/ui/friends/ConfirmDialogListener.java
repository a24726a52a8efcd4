/*
 * ListPopupMenu on a friend detail page that opens the remark editor for every selection, whatever
 * the chosen index or item object.
 */
package com.lanveria.link.ui.friends;

import android.content.Context;

import com.lanveria.link.ui.widget.ListPopupMenu;

class ConfirmDialogListener extends ListPopupMenu
{
  final FriendDetailFragment page;

  ConfirmDialogListener(FriendDetailFragment paramFragment, Context paramContext)
  {
    super(paramContext);
    this.page = paramFragment;
  }

  @Override
  public void onItemSelected(int paramInt, Object paramObject) {
    this.page.openRemarkEditor();
  }
}
