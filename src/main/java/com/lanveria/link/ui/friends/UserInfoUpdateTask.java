package com.lanveria.link.ui.friends;

/**
 * Updates user interface.
 */
class UserInfoUpdateTask implements Runnable {
    /** Parent callback. */
    final OwnProfileCallback owner;

    /** Result code, 1 for success. */
    private final int status;

    /**
     * Creates an instance.
     * 
     * @param owner parent
     * @param status result code
     */
    UserInfoUpdateTask(OwnProfileCallback owner, int status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {
        // Dismisses the dialog first; a status of 1 with a null parsed profile still counts as a
        // load error.
        owner.owner.activity.loadingDialog.dismissProgress();
        if (status == 1 && owner.owner.userInfo != null) {
            owner.owner.fillUserInfo();
        } else {
            owner.owner.showLoadError();
        }
    }
}
