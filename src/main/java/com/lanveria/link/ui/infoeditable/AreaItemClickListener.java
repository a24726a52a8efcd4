/*
 * Handles clicks in both columns of the area picker. A province click loads that province's cities
 * into the city column, highlights the province, moves the city selection and scroll to the first
 * row, and records the province name. A city click highlights the city and records its name.
 */
package com.lanveria.link.ui.infoeditable;

import android.view.View;
import android.widget.AdapterView;

import com.lanveria.link.api.data.ItemInfo;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final InfoEditFragment owner;

    AreaItemClickListener(InfoEditFragment infoEditFragment) {
        super();
        owner = infoEditFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Row views are direct children of their ListView, so the parent tells the two lists
        // apart.
        if (view.getParent() == owner.provinceList) {
            ItemInfo item = (ItemInfo) owner.provinces.get(i);
            owner.cities = owner.cityDatabase.getChildren(item.id);
            owner.cityAdapter.setItems(owner.cities);
            owner.provinceAdapter.setSelectedPosition(i);
            owner.cityAdapter.setSelectedPosition(0);
            owner.cityList.setSelection(0);
            owner.provinceName = ((ItemInfo) owner.provinces.get(i)).name;
        } else {
            owner.cityAdapter.setSelectedPosition(i);
            owner.cityName = ((ItemInfo) owner.cities.get(i)).name;
        }
    }
}
