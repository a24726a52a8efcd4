/*
 * Fragment that shows the emoji picker as swipeable pages of grids with a dot indicator. onCreate
 * reads the emoji count and converts 45dp to the cell size, computeLayout turns the screen size
 * into rows, columns and pages, and setupPages builds one grid per page and hands them to an
 * EmojiPagerAdapter. Taps reach listener through FragmentItemClickListener, and page changes move
 * the dots through FragmentPageChangeListener.
 */
package com.lanveria.link.ui.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.ui.widget.DotsView;
import com.lanveria.link.ui.widget.HeightBasedChildGridView;
import com.lanveria.link.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiFragment extends Fragment {

	private Activity mActivity;
	private int emojiCount = 0;
	private int screenWidth = 480;
	private int screenHeight = 800;
	/**
	 * Holds pixels once onCreate has converted 45dp; 45 is only the starting value.
	 */
	private int itemSize = 45;

	DotsView dotsView;
	private ViewPager viewPager;

	private View rootView;

	private int rows = 3;
	private int columns = 7;
	private int pageSize = 21;
	private int pageCount = 1;
	/**
	 * The same list object the pager adapter reads, so rebuilds clear and refill it.
	 */
	private List gridViews = new ArrayList();
	public int gridHeight = 45*3+30;

	EmojiSelectListener listener;

	private AdapterView.OnItemClickListener itemClickListener = new FragmentItemClickListener(
			this);

	/**
	 * Landscape gets 2 rows, portrait 3, and columns are the cells that fit across. With width
	 * 1080 and itemSize 135 there are 8 columns and pageSize 24, so 100 emojis give 4 full pages
	 * plus one for the remaining 4, making pageCount 5.
	 */
	private void computeLayout(){
		final float[] screenSize = DisplayUtils.getScreenSize(mActivity);
		screenWidth = (int) screenSize[0];
		screenHeight = (int) screenSize[1];

		if (screenWidth > screenHeight) {
			rows = 2;
		} else {
			rows = 3;
		}
		columns = screenWidth / itemSize;
		pageSize = columns * rows;
		pageCount = emojiCount / pageSize;
		if (emojiCount % pageSize > 0){
			pageCount++;
		}

	}
	
	/**
	 * Reads rootView, so it can only run after onCreateView has inflated it; gridHeight is 30dp
	 * plus the height of the rows.
	 */
	private void setupPages(){
		gridHeight = EmojiManager.dpToPx(mActivity, 30) + rows*itemSize;
		viewPager = (ViewPager) rootView.findViewById(ViewIds.emoji_view_pager);
		dotsView = (DotsView) rootView.findViewById(ViewIds.emoji_dots);
		gridViews.clear();

		for (int i = 0; i < pageCount; i++) {
			HeightBasedChildGridView gridView = new HeightBasedChildGridView(mActivity);
			gridView.setNumColumns(columns);
			gridView.setOnItemClickListener(itemClickListener);
			gridViews.add(gridView);
		}
		viewPager.setAdapter(new EmojiPagerAdapter(mActivity, gridViews,
				pageSize, itemSize));

		dotsView.configure(pageCount, 6, 5);
		dotsView.setSelected(0);
		viewPager.setOnPageChangeListener(new FragmentPageChangeListener(this));

	}
	
	InputMethodManager inputMethodManager = null;
	/**
	 * Fetches the input method service once and reuses it.
	 */
	private void hideKeyboard(View view) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public void setListener(EmojiSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Hides the soft keyboard, then commits a show only when the fragment is hidden.
	 */
	public void show2(){
		hideKeyboard(this.getView());
		if (this.isHidden()) {
			this.getFragmentManager().beginTransaction().show(this).commit();
		}
	}
	
	public void hide2(){
		if (!this.isHidden()) {
			this.getFragmentManager().beginTransaction().hide(this).commit();
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig); 
        // Rebuilds rows, columns and pages for the new screen shape.
        computeLayout();
		setupPages();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		mActivity = this.getActivity();
		this.emojiCount = EmojiManager.getInstance(mActivity.getApplicationContext()).getEmojiCount();
		this.itemSize = EmojiManager.dpToPx(mActivity.getApplicationContext(), 45);
		
		computeLayout();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates once and keeps the view; later calls detach it from its old parent before
		// returning it.
		if (rootView == null) {
			rootView = inflater.inflate(LayoutIds.emoji_layout, null);
			setupPages();
			
		} else {		
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		
		return rootView;
	}
	
}
