/*
 * Handles taps in a two-list province and city picker on AreaSelectActivity, telling the lists
 * apart by the tapped view's parent. A province tap reloads the city list from areaDatabase for
 * that province and preselects its first city. A city tap only changes the chosen city. Both paths
 * end by copying the chosen names into the two labels.
 */
package com.lanveria.hall.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.lanveria.link.api.data.ItemInfo;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final AreaSelectActivity activity;

    AreaItemClickListener(AreaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose parent is parentList is a province row; any other row is treated as a city
        // row from childList.
        if (view.getParent() == activity.parentList) {
            // 选中省份后刷新城市列表，默认选中第一个城市
            ItemInfo province = (ItemInfo) activity.parentData.get(position);
            activity.childData = activity.areaDatabase.getChildren(province.id);
            activity.cAdapter.setAreas(activity.childData);
            activity.aDapter.setSelectedPosition(position);
            activity.cAdapter.setSelectedPosition(0);
            activity.childList.setSelection(0);
            // Reads index 0 of the freshly loaded list, so every province must have at least one
            // city.
            ItemInfo city = (ItemInfo) activity.childData.get(0);
            activity.provinceName = province.name;
            activity.cityName = city.name;
            activity.provinceId = province.id;
            activity.cityId = city.id;
        } else {
            activity.cAdapter.setSelectedPosition(position);
            ItemInfo city = (ItemInfo) activity.childData.get(position);
            activity.cityName = city.name;
            activity.cityId = city.id;
        }
        activity.provinView.setText(activity.provinceName);
        activity.cityView.setText(activity.cityName);
    }
}
