/*
 * Gender picker screen. It reads the current choice from the launching intent, shows a check mark
 * on the matching row and routes both row clicks to SexSelectClickListener.
 */
package com.lanveria.hall.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanveria.LanveriaActivity;
import com.lanveria.common.DialogHelper;
import com.lanveria.hall.R;

public class SexSelectActivity extends LanveriaActivity {
	
    View manView;
    
    /** 女性选项*/
    private View womenView;
	
	/** 性别   0男        1女*/
	int sex;
	/** 选中标记*/
	ImageView manCheck, womenCheck;
	/**加载等待框*/
    DialogHelper loadingDialog4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_gender);
		init();
		initViews();
		bindListeners();
		// Runs last because it needs both sex from init and the check views from initViews.
		updateCheckState();
	}
	
	private void initViews() {
        loadingDialog4 = new DialogHelper(this);
        manView = findViewById(R.id.sex_man);
        womenView = findViewById(R.id.sex_wemen);
        manCheck = (ImageView) findViewById(R.id.man_check);
        womenCheck = (ImageView) findViewById(R.id.wemen_checked);
        setTitle(getString(R.string.sex_modify_title));
    }
	
	private void bindListeners() {
		SexSelectClickListener listener = new SexSelectClickListener(
				SexSelectActivity.this);
		manView.setOnClickListener(listener);
		womenView.setOnClickListener(listener);
    }
	
	private void updateCheckState() {
		// Any value other than 1 shows the man check, for example 0 or an unexpected 2.
		if (sex == 1) {
			manCheck.setVisibility(View.GONE);
			womenCheck.setVisibility(View.VISIBLE);
		} else {
			manCheck.setVisibility(View.VISIBLE);
			womenCheck.setVisibility(View.GONE);
		}
	}
	
	private void init() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra defaults to 1, which shows the second check; with no intent at all,
			// sex stays 0 and the first check shows.
			sex = intent.getIntExtra("select", 1);
		}
	}
}
