/*
 * Vertical index strip that draws section labels in equal slots. On touch it shows the touched
 * label in a tip view and scrolls a list to that section through its SectionIndexer. setData and
 * setIndexTip must both be called before touches arrive, because the list, the labels and the tip
 * are used unchecked.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanveria.link.CommonRes;
import com.lanveria.link.common.ScreenAdapter;

import java.util.ArrayList;

public class SideBar extends View{

	private SectionIndexer indexer = null;
	private ListView listView;
	private TextView indexTip;
	
	private ArrayList sections;
	
	private Paint paint;
	private float sectionHeight = 0;
	private float viewHeight = 0;
	
	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public SideBar(Context context) {
		super(context);
		init();
	}
	
	private void recomputeSectionHeight() {
		if (sections == null || sections.size() <= 0) {
			return;
		}
		// Equal slots: a 260-pixel view with 26 sections gives 10 pixels each. An empty list keeps
		// the old height.
		sectionHeight = viewHeight/sections.size();
	}
	
	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(CommonRes.spider_siderbar_text));
		paint.setTextSize(ScreenAdapter.dpToPx(10));
		paint.setTextAlign(Paint.Align.CENTER);
	}
	
	public void setData(ListView lV, ArrayList secs) {
		listView = lV;
		indexer = (SectionIndexer) lV.getAdapter();
		sections = secs;
		postInvalidate();
		recomputeSectionHeight();
		// Fewer than five sections hide the bar but keep its space.
		if (secs.size() < 5) {
			this.setVisibility(View.INVISIBLE);
		} else {
			this.setVisibility(View.VISIBLE);
		}
	}

	public void setIndexTip(TextView txtV) {
		indexTip = txtV;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (sections != null) {
			float centerX = getMeasuredWidth()/2;
			for (int i = 0; i < sections.size(); i++) {
				// The baseline sits two thirds of the way down each slot: with 10-pixel slots,
				// label 3 is drawn at y 36.7.
				float centerY = sectionHeight*i + sectionHeight*2/3;
				canvas.drawText((String)sections.get(i), centerX, centerY, paint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (viewHeight != h) {
			viewHeight = h;
			recomputeSectionHeight();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Touch y maps to a slot and is clamped. y 55 with 10-pixel slots gives index 5, and
		// touches above or below the strip select the first or last section.
		int index = (int)(event.getY()/sectionHeight);
		if (index >= sections.size()) {
			index = sections.size() - 1;
		} else if (index < 0) {
			index = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			indexTip.setVisibility(VISIBLE);
			indexTip.setText((String)sections.get(index));

			if (indexer == null) {
				indexer = (SectionIndexer) listView.getAdapter();
			}
			// Passes the label's first character, widened to int, as the section. A result of -1
			// leaves the list where it is.
			int position = indexer.getPositionForSection((((String)sections.get(index)).charAt(0)));
			if(position != -1){
				listView.setSelection(position);
			}
		} else {
			indexTip.setVisibility(INVISIBLE);
		}
		// Consumes every event so the move and up events that follow reach this view.
		return true;
	}	
}
