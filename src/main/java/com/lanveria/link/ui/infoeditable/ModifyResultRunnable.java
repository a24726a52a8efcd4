/*
 * Applies the result of a gender change on the UI thread, where ModifyUserInfoCallback posts it
 * with the server status. It first dismisses the progress dialog. On status 1 it shows a saved
 * toast, marks the checkbox that matches the fragment's sex field, broadcasts the new gender
 * within the app's own package and backs out of the screen. Any other status shows a failure
 * toast.
 */
package com.lanveria.link.ui.infoeditable;

import android.content.Intent;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.StringResourceIds;

import java.util.HashMap;

class ModifyResultRunnable implements Runnable {
    final ModifyUserInfoCallback owner;
    private final int status;

    ModifyResultRunnable(ModifyUserInfoCallback owner, int status) {
		this.owner = owner;
		this.status = status;
	}

	@Override
    public void run() {
        owner.activity.dialogHelper.dismissProgress();
        if (status == 1) {
            owner.activity.showToast(owner.activity.getString(StringResourceIds.saved));
            // A sex of 0 presses the man box; any other value presses the women box.
            if (owner.activity.sex == 0) {
                owner.activity.manCheck.setBackgroundResource(DrawableIds.spider_checknox_pressed);
                owner.activity.womenCheck.setBackgroundResource(DrawableIds.spider_checknox_normal);
            } else {
                owner.activity.manCheck.setBackgroundResource(DrawableIds.spider_checknox_normal);
                owner.activity.womenCheck.setBackgroundResource(DrawableIds.spider_checknox_pressed);
            }
            // The map holds only the changed field, under the key "gender". key_type 3 is the same
            // value SpiderBroadcastCallback sends for name and remark changes.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("gender", owner.activity.sex);
            Intent intent = new Intent("com.lanveria.link.action.SPIDER_TO_GAME");
            // setPackage limits delivery to receivers inside this app's package.
            intent.setPackage(owner.activity.activity.getPackageName());
            intent.putExtra("key_type", 3);
            intent.putExtra("key_modifydetail", map);
            owner.activity.activity.sendBroadcast(intent);
            owner.activity.onBackPressed();
        } else {
            owner.activity.showToast(owner.activity.activity.getString(StringResourceIds.modify_fail));
        }
    }
}
