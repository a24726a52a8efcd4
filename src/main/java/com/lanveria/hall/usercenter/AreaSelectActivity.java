/*
 * Screen for picking a province and then a city. init reads the current ids from the intent and
 * looks up their names. It loads the children of id 86 as the province list and the chosen
 * province's children as the city list, then finds both positions. initViews builds two
 * AreaAdapters preselected at those positions, and bindListeners attaches one item listener to
 * both lists plus a save listener. onCreate runs these three in that order because the views need
 * the data and the listeners need the views.
 */
package com.lanveria.hall.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.DialogHelper;
import com.lanveria.hall.R;
import com.lanveria.link.api.data.ItemInfo;
import com.lanveria.link.db.AreaDao;
import com.lanveria.link.ui.manager.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectActivity extends LanveriaActivity {
    String cityName;
    String provinceName;
    View contentBlock;
    ListView childList;
    ListView parentList;
    TextView provinView;
    TextView cityView;
    DialogHelper loading;

    List parentData;
    /**
     * Stays an empty list when the province id matches no entry, so the city list then shows
     * nothing.
     */
    List childData;

    AreaAdapter aDapter;
    AreaAdapter cAdapter;
    /**
     * Both indexes stay 0 when the intent's ids are not found, so the first province and the first
     * city are highlighted.
     */
    private int parentIndex;
    private int childIndex;

    AreaDao areaDatabase;

    Handler mHandler;

    int provinceId;
    int cityId;
    private Button saveButton;

    private void initViews() {
        loading = new DialogHelper(this);
        contentBlock = findViewById(R.id.content_block);
        provinView = (TextView) findViewById(R.id.provin);
        cityView = (TextView) findViewById(R.id.city);
        provinView.setText(provinceName);
        cityView.setText(cityName);

        Animation anim = AnimationUtils.loadAnimation(this,
                R.anim.slide_down);
        contentBlock.startAnimation(anim);

        setTitle(getString(R.string.area_modify_title));
        parentList = (ListView) this.findViewById(R.id.parent);
        childList = (ListView) this.findViewById(R.id.childdren);
        aDapter = new AreaAdapter(this, parentData);
        cAdapter = new AreaAdapter(this, childData);
        // setSelectedPosition only records the index and notifies; the highlight appears once the
        // adapter is attached on the next line.
        cAdapter.setSelectedPosition(childIndex);
        childList.setAdapter(cAdapter);
        // Scrolls the list to the highlighted row. For example, a province at index 12 brings row
        // 12 into view instead of leaving the list at the top.
        childList.setSelection(childIndex);
        aDapter.setSelectedPosition(parentIndex);
        parentList.setAdapter(aDapter);
        parentList.setSelection(parentIndex);
        saveButton = (Button) findViewById(R.id.head_right_button);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(getString(R.string.save));
    }

    private void bindListeners() {
        // One listener instance serves both lists and tells them apart by the list view it
        // receives.
        AreaItemClickListener listener = new AreaItemClickListener(this);
        parentList.setOnItemClickListener(listener);
        childList.setOnItemClickListener(listener);
        saveButton.setOnClickListener(new AreaSaveClickListener(this));
    }

    private void init() {
        ActivityStack.getInstance().push(this);
        areaDatabase = AreaDao.getInstance(this);
        Intent intent = this.getIntent();
        // With no intent, both ids stay 0 and no name is found.
        if (intent != null) {
            provinceId = intent.getIntExtra("province", 0);
            cityId = intent.getIntExtra("city", 0);

        }
        // Id 0 (no area chosen yet) matches no row and shows no name.
        ItemInfo province = areaDatabase.getById(provinceId);
        provinceName = province != null ? province.name : "";
        ItemInfo city = areaDatabase.getById(cityId);
        cityName = city != null ? city.name : "";
        // Provinces are fetched as the children of the fixed parent id 86.
        parentData = areaDatabase.getChildren(86);
        childData = new ArrayList();
        // 取父亲index
        for (int i = 0; i < parentData.size(); i++) {
            ItemInfo info = (ItemInfo) parentData.get(i);
            if (provinceId == info.id) {
                parentIndex = i;
                // Only the matching province's cities are loaded, and break keeps the first match.
                childData = areaDatabase.getChildren(info.id);
                break;
            }
        }
        // 取孩子index
        for (int i = 0; i < childData.size(); i++) {
            ItemInfo info = (ItemInfo) childData.get(i);
            // Example: if cityId sits at position 3 of the city list, childIndex becomes 3 and
            // that row is highlighted and scrolled to.
            if (cityId == info.id) {
                childIndex = i;
                break;
            }
        }
        // The handler is created last, after all the data it may need has been loaded.
        mHandler = new AreaSaveHandler(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-right transition is applied after super.onBackPressed finishes the screen.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.user_center_select_area);
        init();
        initViews();
        bindListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
