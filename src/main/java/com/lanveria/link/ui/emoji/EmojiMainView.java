/*
 * Layout version of the emoji picker that builds itself when constructed. computeLayout reads the
 * emoji count, converts 45dp to the cell size, inflates a fresh layout and works out rows,
 * columns, pages and gridHeight; setupPages fills that layout with one EmojiGridView per page,
 * wires pager and dots, and adds it as a child gridHeight tall. refresh removes the old child
 * before repeating both steps.
 */
package com.lanveria.link.ui.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.ui.widget.DotsView;
import com.lanveria.link.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiMainView extends RelativeLayout {

	private Context mContext;
	private int emojiCount = 0;
	private int screenWidth = 480;
	private int screenHeight = 800;
	private int itemSize = 45;

	DotsView dotsView;
	private ViewPager viewPager;

	private LayoutInflater mInflater;

	private View rootView;
	public int gridHeight = 120;

	private int rows = 3;
	private int columns = 7;
	private int pageSize = 21;
	private int pageCount = 1;
	private List gridViews = new ArrayList();

	EmojiSelectListener listener;

	private AdapterView.OnItemClickListener itemClickListener = new MainItemClickListener(
			this);

	/**
	 * mContext must be set before init, which reads it.
	 */
	public EmojiMainView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public EmojiMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	public EmojiMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	/**
	 * Each call inflates a new rootView. For a portrait width of 720 with 90px cells there are 8
	 * columns and 3 rows, so pageSize is 24 and 30 emojis give pageCount 2.
	 */
	private void computeLayout() {
		this.emojiCount = EmojiManager.getInstance(mContext).getEmojiCount();
		this.itemSize = EmojiManager.dpToPx(mContext, 45);
		mInflater = LayoutInflater.from(mContext);
		rootView = mInflater.inflate(LayoutIds.emoji_layout, null);

		final float[] screenSize = DisplayUtils.getScreenSize(getContext());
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
		if (emojiCount % pageSize > 0) {
			pageCount++;
		}

		// At density 2 with 3 rows of 90px this is 40 + 270 = 310.
		gridHeight = EmojiManager.dpToPx(mContext, 20) + rows * itemSize;

	}

	private void setupPages() {
		viewPager = (ViewPager) rootView.findViewById(ViewIds.emoji_view_pager);
		dotsView = (DotsView) rootView.findViewById(ViewIds.emoji_dots);
		// Shared with the pager adapter, so it is emptied and refilled rather than replaced.
		gridViews.clear();

		for (int i = 0; i < pageCount; i++) {
			EmojiGridView gridView = new EmojiGridView(mContext);
			gridView.setNumColumns(columns);
			gridView.setOnItemClickListener(itemClickListener);
			gridViews.add(gridView);
		}
		viewPager.setAdapter(new EmojiPagerAdapter(mContext, gridViews,
				pageSize, itemSize));
		dotsView.configure(pageCount, 6, 5);
		dotsView.setSelected(0);
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				gridHeight);
		addView(rootView, params);

	}

	private void init() {
		computeLayout();
		setupPages();
	}

	public void setListener(EmojiSelectListener listener) {
		this.listener = listener;
	}

	private InputMethodManager inputMethodManager = null;

	public void hideKeyboard(View view) {
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Removing the old layout first leaves a single picker child after the rebuild.
	 */
	public void refresh() {
		if (rootView != null) {
			removeView(rootView);
		}
		computeLayout();
		setupPages();
	}

	/**
	 * isShown is also false when an ancestor is hidden, and then this makes the view visible;
	 * showing hides the soft keyboard first.
	 */
	public void toggle() {
		if (isShown()) {
			setVisibility(View.GONE);
		} else {
			hideKeyboard(this);
			setVisibility(View.VISIBLE);
		}
	}
}
