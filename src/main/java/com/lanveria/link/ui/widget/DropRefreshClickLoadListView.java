/*
 * A ListView with a pull-down header that starts a refresh and a tappable footer that starts
 * loading more items. The header is hidden by a negative top padding equal to its measured height.
 * On each drag, onTouchEvent steps a small state machine (finished, pull, release, refreshing) and
 * moves the header down by one third of the finger distance, and updateHeaderView redraws the
 * arrow, spinner and prompt to match the state. Letting go past the full header height enters
 * refreshing and calls the refresh listener, and the caller must then call onRefreshComplete to
 * hide the header again. Pull handling is active only after setOnRefreshListener.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.StringResourceIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.common.ScreenAdapter;

import java.util.Date;

public class DropRefreshClickLoadListView extends ListView implements
		AbsListView.OnScrollListener {

	/**
	 * Header states. DONE and STATE_FINISHED share the value 3, so either name matches the
	 * collapsed state.
	 */
	private static final int STATE_RELEASE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_REFRESHING = 2;
	private static final int DONE = 3;
	private static final int STATE_FINISHED = 3;
	private static final int STATE_LOADING = 4;
	
	private LayoutInflater inflater;
	private LinearLayout headerView;
	private TextView tipsText;
	private TextView lastUpdatedText;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private Context context;

	/**
	 * Both flips pivot on the arrow's centre and keep their end angle through fillAfter, so the
	 * arrow stays pointing up until flipDownAnimation rotates it back.
	 */
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	/**
	 * Current header state, one of the STATE_ constants; init starts it at STATE_FINISHED.
	 */
	private int state;
	/**
	 * Set when a drag crosses into STATE_RELEASE, so that a later drop back to STATE_PULL animates
	 * the arrow back down; cleared on ACTION_UP.
	 */
	private boolean arrowFlipPending;
	/**
	 * True while the list is following a drag that began with the list at its top; touchStartY
	 * holds the Y where that drag began.
	 */
	private boolean touchTracking;

	private int headerWidth;
	private int headerHeight;
	private int touchStartY;
	/**
	 * Index of the first visible row as last reported to onScroll; the header follows a drag only
	 * when this is 0.
	 */
	private int firstVisibleItem;
	
	/**
	 * Gates all pull handling in onTouchEvent; only setOnRefreshListener turns it on.
	 */
	private boolean pullEnabled;

	private OnDropRefreshListener refreshListener;

	
	private OnClickLoadListener loadMoreListener;
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	
	public DropRefreshClickLoadListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public DropRefreshClickLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Shows the footer spinner and the loading text, then calls onLoadMore; does nothing if no
	 * load listener is set.
	 */
	final void startLoadMore() {
		if (loadMoreListener != null){
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText(context.getString(StringResourceIds.load_more));
			loadMoreListener.onLoadMore();
		}
	}
	/**
	 * Brings the header widgets in line with state. STATE_REFRESHING opens the header fully with
	 * zero padding, and STATE_FINISHED hides it again with a padding of minus its height; in the
	 * pull and release states onTouchEvent sets the padding.
	 */
	private void updateHeaderView() {

		switch (state) {
		case STATE_RELEASE:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipsText.setText("松开刷新");
			break;

		case STATE_PULL:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// The downward flip plays only when the arrow was actually flipped up, so entering
			// from STATE_FINISHED shows the arrow unrotated.
			if (arrowFlipPending) {
				arrowFlipPending = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
			}
			tipsText.setText("下拉刷新");
			break;

		case STATE_REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在刷新...");
			lastUpdatedText.setVisibility(View.VISIBLE);
			break;

		case STATE_FINISHED:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage
					.setImageResource(DrawableIds.drop_down_to_refresh_list_arrow);
			tipsText.setText("下拉刷新");
			lastUpdatedText.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void init() {
		// A zero (transparent) cache colour hint keeps the list from filling its background with a
		// solid colour while it scrolls.
		setCacheColorHint(0);
		
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				LayoutIds.drop_refresh_head, null);
		arrowImage = (ImageView) headerView
				.findViewById(ViewIds.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView
				.findViewById(ViewIds.head_progressBar);

		tipsText = (TextView) headerView.findViewById(ViewIds.head_tipsTextView);
		lastUpdatedText = (TextView) headerView
				.findViewById(ViewIds.head_lastUpdatedTextView);

		// The header must be measured here, before any layout, because its height is what hides it
		// and what the drag thresholds are compared against.
		measureView(headerView);

		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);

		// Added with no data object and not selectable, so it sits at position 0 above the adapter
		// rows.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		
		// Starts collapsed, and pulls are ignored until a refresh listener is registered.
		state = STATE_FINISHED;
		pullEnabled = false;
		
		footerView = LayoutInflater.from(context).inflate(LayoutIds.listfooter_more, null);
		// The footer gets a fixed height of 64 dp across the full width, because inflating with a
		// null parent drops the layout's own params.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				ScreenAdapter.dpToPx(64));
		footerView.setLayoutParams(layoutParams);
		footerView.setVisibility(View.VISIBLE);
		
		footerProgress = (ProgressBar) footerView
				.findViewById(ViewIds.pull_to_refresh_progress);
		footerText = (TextView) footerView.findViewById(ViewIds.load_more);
		// Footer taps go to a DropRefreshClickListener that receives this list.
		footerView.setOnClickListener(new DropRefreshClickListener(this));
		addFooterView(footerView);
	}

	/**
	 * Measures a view that is not attached. Inflating with a null parent leaves no layout params,
	 * so MATCH_PARENT by WRAP_CONTENT is assumed. The width spec is built against an unspecified
	 * parent of size zero. The height is exact only for a positive fixed height; otherwise it is
	 * unspecified, so the view takes the natural height of its content.
	 */
	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int width = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int height;
		int tempHeight = p.height;
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight,
					MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}

	/**
	 * Stamps the last-updated line with the current local time, then sets the adapter.
	 */
	public void setAdapterWithTime(BaseAdapter adapter) {
		lastUpdatedText.setText("最近更新:" + new Date().toLocaleString());
		super.setAdapter(adapter);
	}
	
	public void setOnLoadMoreListener(OnClickLoadListener l) {
		loadMoreListener = l;
	}
	
	/**
	 * Registering a listener is the only thing that enables pulling.
	 */
	public void setOnRefreshListener(OnDropRefreshListener onRefreshListener) {
		this.refreshListener = onRefreshListener;
		pullEnabled = true;
	}

	/**
	 * Must be called once onRefresh has finished. It collapses the header and stamps the time
	 * again; until it is called the list stays in STATE_REFRESHING and ignores further pulls.
	 */
	public void onRefreshComplete() {
		state = STATE_FINISHED;
		lastUpdatedText.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderView();
	}
	
	/**
	 * Hides the spinner and shows the no-more-data text; the footer stays visible and still takes
	 * clicks.
	 */
	public void setNoMoreData() {
		footerProgress.setVisibility(View.GONE);
		footerText.setText(context.getString(StringResourceIds.more_data));
	}
	
	public void hideFooter() {
		this.footerView.setVisibility(View.GONE);
	}
	
	public void showFooter() {
		this.footerView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisiableItem,
			int visibleItemCount, int totalItemCount) {
		// Kept for onTouchEvent, which starts a pull only at the top of the list.
		this.firstVisibleItem = firstVisiableItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}

	/**
	 * Every event still reaches ListView's own handling at the end, so the list scrolls normally
	 * beneath the header logic.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(pullEnabled){
			
		

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// Starts tracking only when row 0 is visible and no drag is already being tracked.
			if (firstVisibleItem == 0 && !touchTracking) {
				touchTracking = true;
				touchStartY = (int) event.getY();
			}
			break;

		case MotionEvent.ACTION_UP:

			// While refreshing, letting go changes nothing. Otherwise a release short of the
			// threshold collapses the header and one past it starts the refresh. The PULL check
			// runs first and sets FINISHED, so it never falls into the RELEASE branch.
			if (state == STATE_REFRESHING || state == STATE_LOADING) ;
			else {

				if (state == STATE_PULL) {
					state = STATE_FINISHED;
					updateHeaderView();
				}

				if (state == STATE_RELEASE) {
					state = STATE_REFRESHING;
					updateHeaderView();
					notifyRefresh();
				}

			}

			touchTracking = false;
			arrowFlipPending = false;

			break;

		case MotionEvent.ACTION_MOVE:

			int currentY = (int) event.getY();

			// Catches drags that reach the top only after ACTION_DOWN, and takes the current Y as
			// their start.
			if (!touchTracking && (firstVisibleItem == 0)) {
				touchTracking = true;
				touchStartY = currentY;
			}

			// the header follows the finger at a third of the drag distance
			if (state == STATE_REFRESHING) ;
			else if (touchTracking && state != STATE_LOADING) {

				// These checks run in sequence, so a single MOVE can step from FINISHED to PULL
				// and set the padding in the same pass. Example with headerHeight 60: a 90 px drag
				// gives 90/3 = 30, which is PULL with top padding -30. A 180 px drag gives 60,
				// which reaches RELEASE with padding 0. Moving back to or above the start point
				// returns to FINISHED.
				if (state == STATE_RELEASE) {
					// Keeps the list pinned to its first row while the header is being pulled.
					setSelection(0);
					if (((currentY - touchStartY) / 3) < headerHeight
							&& (currentY - touchStartY) > 0) {
						state = STATE_PULL;
						updateHeaderView();
					} else if (currentY - touchStartY <= 0) {
						state = STATE_FINISHED;
						updateHeaderView();
					}
				}

				if (state == STATE_PULL) {
					setSelection(0);
					if ((currentY - touchStartY) / 3 >= headerHeight) {
						state = STATE_RELEASE;
						arrowFlipPending = true;
						updateHeaderView();
					} else if (currentY - touchStartY <= 0) {
						state = STATE_FINISHED;
						updateHeaderView();
					}
				}

				if (state == STATE_FINISHED) {
					if (currentY - touchStartY > 0) {
						state = STATE_PULL;
						updateHeaderView();
					}
				}

				if (state == STATE_PULL) {
					headerView.setPadding(0, -1 * headerHeight
							+ (currentY - touchStartY) / 3, 0, 0);
				}

				// In RELEASE the padding keeps growing past zero, so the header stretches below
				// its natural height as the finger goes further.
				if (state == STATE_RELEASE) {
					headerView.setPadding(0, (currentY - touchStartY) / 3
							- headerHeight, 0, 0);
				}

			}

			break;
		}
		
		}
		return super.onTouchEvent(event);
	}
}
