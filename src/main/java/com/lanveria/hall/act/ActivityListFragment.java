/*
 * Fragment listing all activities from the database. The list is loaded once in onCreate, and the
 * root view is inflated once and kept, so later onCreateView calls reuse it with its adapter and
 * click listener.
 */
package com.lanveria.hall.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanveria.LanveriaFragment;
import com.lanveria.db.ActivityDao;
import com.lanveria.db.DbHelper;
import com.lanveria.hall.R;

import java.util.List;

public class ActivityListFragment extends LanveriaFragment {

	List activities;
	private ActivityDao activityDao;
	private View rootView;
	ListView listView;
	ActivityAdapter adapter;

	private void loadActivities() {
		activityDao = DbHelper.getActivityDao();
		activities = activityDao.getAll();
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.all_act);
		// The adapter shares this fragment's list, which the click listener indexes by position.
		adapter = new ActivityAdapter(activity, activities);
		listView.setAdapter(adapter);
		rootView.findViewById(R.id.head_back).setVisibility(View.GONE);
		setTitleText(activity.getString(R.string.act_center), rootView);
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new ActivityItemClickListener(ActivityListFragment.this));
	}

	@Override
	public void onBackPressed() {
		// Back is handed to the host activity.
		activity.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadActivities();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.act_all, null);
			initViews();
			bindListeners();
		} else {
			// A view can have only one parent, so the kept root is detached from its old container
			// before it is returned again.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

}
