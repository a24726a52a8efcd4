package com.lanveria.link.ui;

import android.view.View;

/**
 * Routes any click on the attached view to the page's own back handling.
 */
class BackClickListener implements View.OnClickListener {
	final BaseFragment page; BackClickListener(BaseFragment page) { this.page =
	page; } @Override public void onClick(View v) {
            page.onBackPressed(); } }
