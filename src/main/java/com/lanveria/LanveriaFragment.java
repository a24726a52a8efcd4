package com.lanveria;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanveria.hall.R;
import com.lanveria.link.ui.BaseFragment;

/**
 * Base fragment that keeps its host as a LanveriaActivity. It calls onResumeAgain on every resume
 * except the first.
 */
public class LanveriaFragment extends BaseFragment {

	public LanveriaActivity activity;
	private boolean firstResume = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast fails if the host activity is not a LanveriaActivity.
		activity = (LanveriaActivity) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!firstResume) {
			onResumeAgain();
		}
		firstResume = false;
	}

	protected void onResumeAgain() {

	}

	/**
	 * 设置页面头部标题
	 * 
	 * @param title
	 *            标题
	 */
	@Override
	public void setTitleText(String title, View view) {
		// Does nothing if the view is null or has no head_title.
		if (view != null) {
			TextView title_view = (TextView) view
					.findViewById(R.id.head_title);
			if (title_view != null) {
				title_view.setText(title);
			}
		}
	}

}
