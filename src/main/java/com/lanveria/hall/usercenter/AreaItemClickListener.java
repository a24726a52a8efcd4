package com.lanveria.hall.usercenter;

import android.view.View;
import android.widget.AdapterView;

import com.lanveria.link.api.data.Area;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final AreaSelectActivity activity;

    AreaItemClickListener(AreaSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The province list is recognised by the row's parent. Any other list is treated as the
        // city list.
        if (view.getParent() == activity.provinceListView) {
            // 选中省份后刷新城市列表，默认选中第一个城市
            Area province = (Area) activity.provinceList.get(position);
            // Changing province reloads the cities and selects the first one. This assumes every
            // province has at least one city.
            activity.cityList = activity.areaStore.getCities(province.id);
            activity.cityAdapter.setData(activity.cityList);
            activity.provinceAdapter.setSelectedIndex(position);
            activity.cityAdapter.setSelectedIndex(0);
            activity.cityListView.setSelection(0);
            Area city = (Area) activity.cityList.get(0);
            activity.provinceName = province.name;
            activity.cityName = city.name;
            activity.provinceId = province.id;
            activity.cityId = city.id;
        } else {
            activity.cityAdapter.setSelectedIndex(position);
            Area city = (Area) activity.cityList.get(position);
            activity.cityName = city.name;
            activity.cityId = city.id;
        }
        // Both labels refresh on every click, so a city tap also rewrites the province label.
        activity.provinceText.setText(activity.provinceName);
        activity.cityText.setText(activity.cityName);
    }
}
