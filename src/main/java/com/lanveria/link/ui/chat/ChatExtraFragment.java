/*
 * Fragment for the chat screen's extra panel. One layout holds three areas, only one visible at a
 * time: a grid of extra actions, an emoji view and a list of prepared phrases. onCreateView
 * inflates the layout, then initViews finds the areas, attaches their adapters and sizes the grid
 * from the screen. bindListeners then wires the emoji and phrase taps, and a configuration change
 * runs both again. showPanel and hidePanel show or hide the fragment through fragment
 * transactions, and showArea switches between areas.
 */
package com.lanveria.link.ui.chat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanveria.link.ChatRes;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.ui.BaseFragment;
import com.lanveria.link.ui.emoji.EmojiMainView;
import com.lanveria.link.ui.emoji.EmojiManager;

/**
 * 附加选项
 */
public class ChatExtraFragment extends BaseFragment {

	private View rootView;
	private GridView mainGrid;
	private EmojiMainView emojiView;
	private ListView wordsList;
	ExtraAdapter mainAdapter;
	PreWordsAdapter wordsAdapter;

	PhraseListener listener2;

	/**
	 * Rows of the action grid: 1 when the screen is wider than tall, otherwise 2. initViews sets
	 * it again on each run.
	 */
	private int numAreas = 1;

	private int numColumns = 4;

	private int pageSize = 8;

	/**
	 * 页数
	 */
	private int pageCount = 1;

	private int cellWidthDp = 80;

	private int itemHeightDp = 90;

	String[] extraNames;

	String[] emojiNames;

	InputMethodManager inputMethodManager = null;

	/**
	 * Only index 0 (emoji) and index 1 (phrase list) are handled; any other index leaves
	 * visibility as it is. The action grid is shown by showPanel instead.
	 */
	final void showArea(int index) {
		switch (index) {
		case 0:
			emojiView.setVisibility(View.VISIBLE);
			mainGrid.setVisibility(View.GONE);
			wordsList.setVisibility(View.GONE);
			break;
		case 1:
			emojiView.setVisibility(View.GONE);
			mainGrid.setVisibility(View.GONE);
			wordsList.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void initViews() {

		WindowManager wm = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();


		mainGrid = (GridView) rootView.findViewById(ViewIds.main_area);
		emojiView = (EmojiMainView) rootView.findViewById(ViewIds.emoji_area);
		wordsList = (ListView) rootView
				.findViewById(ViewIds.prepred_words_area);

		wordsAdapter = new PreWordsAdapter(this);
		wordsList.setAdapter(wordsAdapter);

		mainAdapter = new ExtraAdapter(this);
		mainGrid.setAdapter(mainAdapter);

		if (width > height) {
			numAreas = 1;
		} else {
			numAreas = 2;
		}

		// Columns are as many 80dp cells as fit across the screen. For example, if dpToPx gives
		// 240 for 80dp on a 1080px-wide portrait screen, that is 4 columns and 2 rows, so pageSize
		// is 8.
		numColumns = width
				/ EmojiManager.dpToPx(activity, cellWidthDp);

		pageSize = numAreas * numColumns;

		// The names are loaded only on the first run and kept, because initViews runs again on
		// every configuration change.
		if(extraNames == null){
			extraNames = activity.getResources().getStringArray(
					ChatRes.chat_extra_names);
		}

		// Ceiling division: 10 names with pageSize 8 give 10 / 8 = 1 page, plus 1 for the
		// remainder, so 2 pages.
		pageCount = extraNames.length / pageSize;
		if (extraNames.length % pageSize > 0) {
			pageCount += 1;
		}

		mainGrid.setNumColumns(numColumns);
		mainGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		// The phrase list takes emojiView.gridHeight as its fixed height.
		wordsList.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				emojiView.gridHeight));
	}

	private void bindListeners() {
		emojiView.setListener(new EmojiListenerAdapter(this));
		wordsList.setOnItemClickListener(new ExtraItemClickListener(this));
	}

	/**
	 * The InputMethodManager is looked up on first use and then cached.
	 */
	private void hideKeyboard(View view) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}

	public void setListener(PhraseListener listener) {
		this.listener2 = listener;
	}

	/**
	 * Hides the keyboard first, shows the fragment only if it is hidden, and always resets to the
	 * action grid.
	 */
	public void showPanel() {
		hideKeyboard(getView());
		if (isHidden()) {
			getFragmentManager().beginTransaction().show(this).commit();
		}
		mainGrid.setVisibility(View.VISIBLE);
		emojiView.setVisibility(View.GONE);
		wordsList.setVisibility(View.GONE);
	}

	public void hidePanel() {
		if (!isHidden()) {
			getFragmentManager().beginTransaction().hide(this).commit();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);


		// refresh runs before initViews, which then reads emojiView.gridHeight to size the phrase
		// list.
		emojiView.refresh();
		initViews();
		bindListeners();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.chat_extra_fragment, null);
		initViews();
		bindListeners();
		return rootView;
	}

}
