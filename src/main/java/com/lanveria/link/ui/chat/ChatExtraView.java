/*
 * A panel that inflates one layout holding a grid of extra actions, an emoji view and a list of
 * common words, and shows one of the three at a time. init inflates the layout, looks up the
 * children and attaches adapters, then adds the inflated root and binds click forwarders, which
 * refresh repeats. The grid's column count and paging come from the current screen size. show
 * hides the soft keyboard and always opens on the grid, while showPanel switches to the emoji view
 * or the word list.
 */
package com.lanveria.link.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanveria.link.ChatRes;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.ui.emoji.EmojiMainView;
import com.lanveria.link.ui.emoji.EmojiManager;
import com.lanveria.link.util.DisplayUtils;

public class ChatExtraView extends RelativeLayout  {
	/**
	 * Defaults only; initViews overwrites pageColumns, columnCount, itemsPerPage and pageCount
	 * from the screen size and the name array.
	 */
	private int pageColumns = 1;
	private int columnCount = 4;
	private int itemsPerPage = 8;
	private int pageCount = 1;
	private int cellWidthDp = 80;
	private int itemHeightDp = 90;
	private EmojiMainView emojiView;
	private View rootView;
	private GridView mainGrid;
	private ListView predWordsList;
	String[] extraNames;
	ChatExtraAdapter emojiGridAdapter;
	ChatExtraListener extraPanelListener;
	CommonWordsAdapter predWordsAdapter;
	String[] wordNames;
	InputMethodManager inputMethodManager = null;

	public ChatExtraView(Context context) {
		super(context);
		this.init();
	}

	public ChatExtraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public ChatExtraView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Flag 0 shows only the emoji view and flag 1 only the word list; any other flag changes
	 * nothing. 0 and 8 are View.VISIBLE and View.GONE.
	 */
	final void showPanel(int flag) {
		switch (flag) {
		case 0:
			emojiView.setVisibility(0);// 显示表情view
			mainGrid.setVisibility(8);
			predWordsList.setVisibility(8);
			break;
		case 1:
			emojiView.setVisibility(8);
			mainGrid.setVisibility(8);
			predWordsList.setVisibility(0);
			break;
		}
	}

	private void initViews() {
		float[] wh = DisplayUtils.getScreenSize(getContext());
		int width = (int) wh[0];
		int height = (int) wh[1];
		mainGrid = (GridView) rootView.findViewById(ViewIds.main_area);
		emojiView = (EmojiMainView) rootView.findViewById(ViewIds.emoji_area);
		predWordsList = (ListView) rootView.findViewById(ViewIds.prepred_words_area);
		predWordsAdapter = new CommonWordsAdapter(this);
		predWordsList.setAdapter(predWordsAdapter);

		emojiGridAdapter = new ChatExtraAdapter(this);
		mainGrid.setAdapter(emojiGridAdapter);
		// Landscape gets one row of items per page and portrait gets two.
		if (width > height) {
			pageColumns = 1;
		} else {
			pageColumns = 2;
		}
		// Columns are as many whole 80dp cells as fit across the screen, e.g. a 1080px width at 3x
		// density gives 1080 / 240 = 4 columns, so portrait holds 8 items per page.
		columnCount = width / EmojiManager.dpToPx(getContext(), cellWidthDp);
		itemsPerPage = pageColumns * columnCount;
		int nameCount;
		// The names are read from resources only once, so refresh reuses the same array.
		if (extraNames == null) {
			extraNames = getResources().getStringArray(ChatRes.chat_extra_names);
		}
		nameCount = extraNames.length;
		// Ceiling division: 10 names at 8 per page gives 1 full page plus 1 for the remainder, so
		// 2 pages.
		pageCount = nameCount / itemsPerPage;
		if (nameCount % itemsPerPage > 0) {
			pageCount++;
		}

		mainGrid.setNumColumns(columnCount);
		mainGrid.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));// 布局:充满父布局 包裹子空间
		// The list height comes from emojiView.gridHeight, so the emoji view must already be
		// looked up here.
		predWordsList.setLayoutParams(new RelativeLayout.LayoutParams(-1, emojiView.gridHeight));
	}

	private void bindListeners() {
		emojiView.setListener(new ChatExtraEmojiForwarder(this));
		predWordsList.setOnItemClickListener(new ChatExtraItemClickListener(this));
	}

	private void hideKeyboard(View view) {
		// The input manager is fetched lazily and kept for later calls.
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void init() {
		// initViews needs rootView inflated first, and bindListeners runs last because it uses the
		// views that initViews looked up.
		rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.chat_extra_fragment, null);
		this.initViews();
		addView(rootView);
		this.bindListeners();
	}

	public void setExtraPanelListener(ChatExtraListener listener) {
		this.extraPanelListener = listener;
	}

	public void refresh() {
		this.emojiView.refresh();
		// Re-running initViews picks up a changed screen size and installs new adapters, so
		// listeners are bound again afterwards.
		this.initViews();
		this.bindListeners();
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void show() {
		// Every show resets the panel to the grid, whichever sub-panel was open before.
		hideKeyboard(this);
		setVisibility(View.VISIBLE);
		mainGrid.setVisibility(0);
		emojiView.setVisibility(8);
		predWordsList.setVisibility(8);
	}

	public void toggle() {
		// isShown is false when this view or any ancestor is not visible, so toggle calls show in
		// that case too.
		if (this.isShown()) {
			this.hide();
		} else {
			this.show();
		}
	}
}
