/*
 * Applies the avatar change result on the UI thread: status 1 is success and any other status is
 * failure, and both paths dismiss the activity's loading progress and set the save button's
 * visibility.
 */
package com.lanveria.hall.usercenter;

import android.view.View;

import com.lanveria.common.ImageFileCache;
import com.lanveria.data.UserInfo;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;

class AvatarModifyRunnable implements Runnable {

    final AvatarModifyCallback parent;
    private final int status;
    private final String content;
    
    AvatarModifyRunnable(AvatarModifyCallback parent, int status, String content) {
        this.parent = parent;
        this.status = status;
        this.content = content;
    }

    @Override
	public void run() {
		if (status == 1) {
			// The returned content becomes the user's token, and headEdited is cleared so
			// PersonInfoSubmitListener will not upload again on the next submit.
			UserInfo.getInstance().token = content;
			parent.activity.headEdited = false;
			// Any cached image stored under the new token is removed.
			ImageFileCache.deleteImage(UserInfo.getInstance().token);
			if(!parent.activity.headEdited)
		    	{
		    		parent.activity.showMessage(parent.activity.self.getString(R.string.modify_success));
		            // The UserInfo with its new token is written to the local database.
		            DbHelper.getInstance().saveUser(UserInfo.getInstance());
		            parent.activity.loading.dismissProgress();
		    	}
			parent.activity.saveButton.setVisibility(View.GONE);
		}
		else {
			parent.activity.showMessage(parent.activity
					.getString(R.string.avatar_modify_fail));
			// On failure the save button stays visible so the avatar can be submitted again.
			parent.activity.saveButton.setVisibility(View.VISIBLE);
			parent.activity.loading.dismissProgress();
		}
	}
}
