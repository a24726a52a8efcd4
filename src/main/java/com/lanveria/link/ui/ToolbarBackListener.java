/*
 * Click handler that runs the activity's back handling first and then hides the soft keyboard for
 * the clicked view.
 */
package com.lanveria.link.ui;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener
{

    final BaseActivity activity;

    ToolbarBackListener(BaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
        activity.hideKeyboard(v);
    }
}
