/*
 * Handles taps in the two area lists of the feedback screen, telling them apart by whether the
 * tapped row's parent is the activity's parentAreaList. A parent tap loads that area's children
 * from the game DAO into the child adapter and clears the chosen game. A child tap records the
 * chosen game and toggles the soft keyboard.
 */
package com.lanveria.hall.settings;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.lanveria.db.DbHelper;
import com.lanveria.link.api.data.ItemInfo;

class ChatItemClickListener implements AdapterView.OnItemClickListener {

    final UserFeedBackThreadActivity activity;

    ChatItemClickListener(final UserFeedBackThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Any view whose parent is not parentAreaList is handled as a child-list row.
        if (view.getParent() == activity.parentAreaList) {

            ItemInfo info = (ItemInfo) activity.parentAreas.get(position);
            // 子节点
            activity.childAreas = DbHelper.getGameDao().getGamesByType(info.name);
            // 只有当前节点，说明没有子节点，就返回自己
            if (activity.childAreas.size() < 1) {
                // An empty child list gets currentArea added, so the child list still shows one
                // row to choose.
                activity.childAreas.add(activity.currentArea);
            }
            activity.childAdapter.setSelectedPosition(-1);
            activity.childAdapter.setAreas(activity.childAreas);
            // 父节点
            activity.parentAdapter.setSelectedPosition(position);
            // A new parent drops any earlier child choice: appId goes back to -1 and gameCode to
            // its default.
            activity.appId = -1;
            activity.gameCode = "bydt";
        } else {
            ItemInfo ig = (ItemInfo) activity.childAreas.get(position);
            activity.childAdapter.setSelectedPosition(position);
            activity.selectHint.setText(ig.name);
            // The child's category becomes appId and its description becomes gameCode.
            activity.appId = ig.category;
            activity.gameCode = ig.description;
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            /* 调用toggleSoftInput自动切换软键盘开关 */
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
