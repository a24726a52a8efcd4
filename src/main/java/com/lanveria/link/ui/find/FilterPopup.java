/*
 * Drop-down menu behind the top-right location button. A selection either narrows the nearby list
 * by gender or starts clearing the stored location.
 */
package com.lanveria.link.ui.find;

import android.content.Context;

import com.lanveria.link.ui.widget.ListPopupMenu;

class FilterPopup extends ListPopupMenu {
    final NearPeopleFragment fragment;

    FilterPopup(NearPeopleFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    // Items: all, male, female, clear location
    @Override
    public void onItemSelected(int which, Object item) {
        // Rows 1 and 2 store the row as sexFilter and pass the row minus one as the gender code,
        // so row 2 filters gender 1. Row 0 passes -1 for the full list. Row 3 leaves sexFilter
        // unchanged.
        switch (which) {
            case 0:
                this.fragment.sexFilter = 0;
                this.fragment.filterBySex(-1);
                return;
            case 1:
                this.fragment.sexFilter = 1;
                this.fragment.filterBySex(0);
                return;
            case 2:
                this.fragment.sexFilter = 2;
                this.fragment.filterBySex(1);
                return;
            case 3:
                this.fragment.clearLocation();
                return;
            default:
                return;
        }
    }
}
