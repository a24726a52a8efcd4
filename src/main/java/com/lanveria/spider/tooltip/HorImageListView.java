/*
 * A custom-drawn horizontal strip of group icons: each icon is a background bitmap multiplied with
 * the avatar of the group's first message, topped by an unread badge and a centered name. setItems
 * resets the state and allocates one Rect per group, and onMeasure fixes the height and calls
 * layoutItems to fill those Rects as pages of one view width. onDraw offsets the Rects by scroll
 * and offset fields and, while currentIndex is above 0, draws that group last at the first slot.
 * Touches go to a listener and a GestureDetector built with this view.
 */
package com.lanveria.spider.tooltip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

import com.lanveria.link.DimenRes;
import com.lanveria.link.DrawableIds;
import com.lanveria.link.api.data.AudioMessage;

import java.util.ArrayList;

public class HorImageListView extends View {

	private static final int SAVE_FLAG_ALL = 31;

	public HorImageListView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		mHandler = new Handler();
		init();
	}

	public HorImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		mHandler = new Handler();
		init();
	}

	public HorImageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		mHandler = new Handler();
		init();
	}

	/**
	 * Turns on a software layer on API 11 and up, sets up the name paint and the unread badge
	 * size, and routes touches through HorTouchListener. Long clicks are enabled so the gesture
	 * detector can report them.
	 */
	private void init() {
	      
        // 初始化设置
        try { 
            // 使用软件绘制层
            if (Build.VERSION.SDK_INT >= 11)  
            	setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {  
            e.printStackTrace();  
        } 
        textPaint.setTextSize(getResources().getDimensionPixelSize(DimenRes.name_size));
    	textPaint.setAntiAlias(true);
    	textPaint.setColor(Color.WHITE);
    	this.unreadIcon = getResources().getDrawable(DrawableIds.tooltip_msg_unread);
    	badgeRect.set(0, 0, unreadIcon.getIntrinsicWidth(), unreadIcon.getIntrinsicHeight());
        
        gestureDetector = new GestureDetector(new GestureListener(this));
        setLongClickable(true);
        setOnTouchListener(touchListener);
	}

	/**
	 * Fills itemRects from the measured width and itemSize. It does nothing until items, width and
	 * itemSize are all set, so it only has an effect once setItems has run and onMeasure has
	 * supplied a width.
	 */
	private void layoutItems() {
		int size = 0;
		if (this.items != null) {
			size = this.items.size();
		} else {
			return;
		}
		if (getMeasuredWidth() <= 0 || size == 0 || itemSize == 0) {
			return;
		}
		// One column is dropped so that the spare width leaves room for gaps. For width 1080 and
		// itemSize 180: 1080/180 - 1 = 5 columns, and the gap is (1080 - 900) / 6 + 0.5 = 30.
		this.columnCount = (getMeasuredWidth() / itemSize)
				- 1;
		this.paddingLeft = (int) ((float) (getMeasuredWidth() - columnCount
				* itemSize)
				/ (columnCount + 1)
				+ 0.5F);
		// Rows are the rounded-up division: 12 items in 5 columns make 3 rows, and 10 items make
		// 2.
		if (size > columnCount) {
			rowCount = (size % columnCount == 0) ? (size / columnCount)
					: (size / columnCount + 1);
		} else {
			rowCount = 1;
		}

		int top = DensityUtil.dip2px(getContext(),
				10.0F);
		int bottom = top + itemSize;
		for (int row = 0; row < rowCount; row++) {
			// Each row is placed one full view width further right, so rows act as side-by-side
			// pages. Row 1, column 2 in the example starts at 3*30 + 1080 + 2*180 = 1530.
			int x = row * getMeasuredWidth();
			for (int col = 0; col < columnCount; col++) {
				if (columnCount * row + col < size) {
					int left = (col + 1) * paddingLeft + x + col * itemSize;
					int right = left + itemSize;
					this.itemRects[columnCount * row + col].set(left, top,
							right, bottom);
				} else {
					break;
				}
			}
		}
	}

	OnPositionChangedListener listener;

	public void setListener(OnPositionChangedListener listener) {
		this.listener = listener;
	}

	Handler mHandler;
	/**
	 * The groups, each a TooltipGroup whose first item is read as an AudioMessage for its avatar
	 * and name.
	 */
	ArrayList items = null;
	int paddingLeft;
	int offsetX;
	int scrollX = 0;
	int scrollY = 0;
	int altOffsetX = 0;

	int columnCount;
	int rowCount = 1;

	/**
	 * Index and offset fields read by onDraw. Within this class only setItems assigns them,
	 * resetting them to their start values.
	 */
	int pendingIndex = 0;
	int selectedIndex = -1;
	int currentIndex = 0;

	/**
	 * 希望的icon尺寸
	 */
	int itemSize = 0;
	/**
	 * Parallel to items, with the same length as set by setItems; layoutItems fills them and
	 * onDraw reads them.
	 */
	Rect itemRects[] = null;
	private Rect drawRect = new Rect();
	private Rect badgeRect = new Rect();
	private StringBuilder textBuilder = new StringBuilder();
	private Rect textBounds = new Rect();
	private Paint textPaint = new Paint();

	/**
	 * The list must not be empty, because the first group's kind is cleared right away, which
	 * removes its unread badge. itemSize defaults to 60 dp on the first call, and the background
	 * bitmap is fetched at that size. requestLayout then causes onMeasure to lay out the new
	 * Rects.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		((TooltipGroup)this.items.get(0)).kind = 0;
		mode = 1;
		scrollX = 0;
		currentIndex = 0;
		pendingIndex = 0;
		selectedIndex = -1;
		if (itemSize == 0) {
			itemSize = DensityUtil.dip2px(getContext(),
					60.0F);
		}
		backgroundBitmap = TooltipManager.getInstance().getBackgroundBitmap(itemSize, itemSize);
		this.itemRects = new Rect[items.size()];
		for (int i = 0; i < this.itemRects.length; i++) {
			this.itemRects[i] = new Rect();
		}
		requestLayout();
		invalidate();
	}

	int selectedOffsetX=0;
	private Bitmap backgroundBitmap = null;
    private PorterDuffXfermode multiplyMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
	private PaintFlagsDrawFilter drawFilter=new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint paint=new Paint();	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = 0;
		if (this.items != null) {
			size = this.items.size();
		} else {
			return;
		}
		if (size == 0) {
			return;
		}
		int left, right, top, bottom;
		// A currentIndex above 0 selects the drawing path that lifts that group out of the row.
		// Otherwise the plain path at the else branch uses altOffsetX and skips selectedIndex.
		if ((this.currentIndex > 0)) {
			canvas.setDrawFilter(drawFilter);
			for (int i = 0; i < size; i++) {
				left = itemRects[i].left + scrollX + offsetX;
				top = itemRects[i].top + scrollY;
				right = itemRects[i].right + scrollX + offsetX;
				bottom = itemRects[i].bottom + scrollY;
				drawRect.left = left;
				drawRect.top = top;
				drawRect.right = right;
				drawRect.bottom = bottom;
				// In mode 1, groups after currentIndex ignore offsetX and stay at their scrolled
				// positions, while the groups up to currentIndex move by offsetX.
				if ((i > currentIndex) && (mode == 1)) {
					left = itemRects[i].left + scrollX;
					top = itemRects[i].top + scrollY;
					right = itemRects[i].right + scrollX;
					bottom = itemRects[i].bottom + scrollY;
					drawRect.left = left;
					drawRect.top = top;
					drawRect.right = right;
					drawRect.bottom = bottom;
				}
				// Icons ending left of the view are skipped. The loop stops at the first icon
				// starting past the right edge, because later icons lie further right.
				if (drawRect.right >= getLeft()) {
					if (drawRect.left > getRight()) {
						break;
					}
					// The current group is left out here and drawn last, after the loop, so it
					// appears above the others.
					if (currentIndex == i) {
						continue;
					}
					canvas.drawBitmap(backgroundBitmap, null,
							drawRect, paint);
					// MULTIPLY blends the avatar into the background bitmap just drawn. The mode
					// is cleared right after so the next background draws normally.
					paint.setXfermode(multiplyMode);
					canvas.drawBitmap(TooltipManager.getInstance().getAvatarBitmap(((AudioMessage)((TooltipGroup)this.items.get(i)).items.get(0)).getAvatar()),
							null, drawRect, paint);
					paint.setXfermode(null);
					// A kind above 0 puts the unread icon at the icon's top-right corner, at its
					// intrinsic size.
					if(((TooltipGroup)this.items.get(i)).kind>0)
					{
						top = drawRect.top;
						right = drawRect.right;
						badgeRect.set(right-unreadIcon.getIntrinsicWidth(), top, right, top+unreadIcon.getIntrinsicHeight());
						unreadIcon.setBounds(badgeRect);
						unreadIcon.draw(canvas);						
					}
					if(textBuilder.length()>0){
						textBuilder.delete(0, textBuilder.length());
					}
					textBuilder.append(((AudioMessage)((TooltipGroup)this.items.get(i)).items.get(0)).getName());
					textPaint.getTextBounds(textBuilder.toString(), 0, textBuilder.length(), textBounds);
					int w = textBounds.width();
					// Characters are dropped from the end until the name fits the icon width. For
					// example, a 220 px name over a 180 px icon loses characters until it is 180
					// px or less.
					if(w>drawRect.width()){
						do{
							textBuilder.deleteCharAt(textBuilder.length()-1);
							textPaint.getTextBounds(textBuilder.toString(), 0, textBuilder.length(), textBounds);
						}while(textBounds.width()>drawRect.width());
						w = textBounds.width();
					}
					// Centers the name: a 120 px name on a 180 px icon starts 30 px in. It is
					// drawn textHeight + 10 px below the icon's bottom.
					int base = (drawRect.width()-w)/2;
					canvas.drawText(textBuilder.toString(),
							base+drawRect.left,
							bottom + textHeight + 10, textPaint);
				}
			}
			
			
			// The current group is drawn at the first slot's Rect, moved only by selectedOffsetX,
			// so scrolling does not move it.
			left = itemRects[0].left + this.selectedOffsetX;
			top = itemRects[0].top;
			right = itemRects[0].right + this.selectedOffsetX;
			bottom = itemRects[0].bottom;
			drawRect.left = left;
			drawRect.top = top;
			drawRect.right = right;
			drawRect.bottom = bottom;
			// The separate layer is limited to the icon's Rect, and restoreToCount merges it back
			// after the name is drawn.
			int saved = canvas.saveLayer(drawRect.left, drawRect.top,
					drawRect.right, drawRect.bottom, null,
					SAVE_FLAG_ALL);
			canvas.drawBitmap(backgroundBitmap, null,
					drawRect, paint);
			paint.setXfermode(multiplyMode);
			canvas.drawBitmap(TooltipManager.getInstance().getAvatarBitmap(((AudioMessage)((TooltipGroup)this.items.get(currentIndex)).items.get(0)).getAvatar()),
					null, drawRect, paint);
			paint.setXfermode(null);
			if(textBuilder.length()>0){
				textBuilder.delete(0, textBuilder.length());
			}
			textBuilder.append(((AudioMessage)((TooltipGroup)this.items.get(currentIndex)).items.get(0)).getName());
			textPaint.getTextBounds(textBuilder.toString(), 0, textBuilder.length(), textBounds);
			int w = textBounds.width();
			if(w>drawRect.width()){
				do{
					textBuilder.deleteCharAt(textBuilder.length()-1);
					textPaint.getTextBounds(textBuilder.toString(), 0, textBuilder.length(), textBounds);
				}while(textBounds.width()>drawRect.width());
				w = textBounds.width();
			}
			int base = (drawRect.width()-w)/2;
			canvas.drawText(textBuilder.toString(),
					base+drawRect.left,
					bottom + textHeight + 10, textPaint);
			
			canvas.restoreToCount(saved);
		} else {
			canvas.setDrawFilter(drawFilter);
			for (int i = 0; i < size; i++) {
				left = itemRects[i].left + scrollX + altOffsetX;
				top = itemRects[i].top + scrollY;
				right = itemRects[i].right + scrollX + altOffsetX;
				bottom = itemRects[i].bottom + scrollY;
				drawRect.left = left;
				drawRect.top = top;
				drawRect.right = right;
				drawRect.bottom = bottom;
				if (drawRect.right >= getLeft()) {
					if (drawRect.left > getRight()) {
						break;
					}
					// In the plain path, selectedIndex (-1 after setItems) is the one group not
					// drawn.
					if (selectedIndex == i) {
						continue;
					}
					canvas.drawBitmap(backgroundBitmap, null,
							drawRect, paint);
					paint.setXfermode(multiplyMode);
					canvas.drawBitmap(TooltipManager.getInstance().getAvatarBitmap(((AudioMessage)((TooltipGroup)this.items.get(i)).items.get(0)).getAvatar()),
							null, drawRect, paint);
					paint.setXfermode(null);
					if(((TooltipGroup)this.items.get(i)).kind>0)
					{
						top = drawRect.top;
						right = drawRect.right;
						badgeRect.set(right-unreadIcon.getIntrinsicWidth(), top, right, top+unreadIcon.getIntrinsicHeight());
						unreadIcon.setBounds(badgeRect);
						unreadIcon.draw(canvas);						
					}
					if(textBuilder.length()>0){
						textBuilder.delete(0, textBuilder.length());
					}
					textBuilder.append(((AudioMessage)((TooltipGroup)this.items.get(i)).items.get(0)).getName());
					textPaint.getTextBounds(textBuilder.toString(), 0, textBuilder.length(), textBounds);
					int w = textBounds.width();
					if(w>drawRect.width()){
						do{
							textBuilder.deleteCharAt(textBuilder.length()-1);
							textPaint.getTextBounds(textBuilder.toString(), 0, textBuilder.length(), textBounds);
						}while(textBounds.width()>drawRect.width());
						w = textBounds.width();
					}
					int base = (drawRect.width()-w)/2;
					canvas.drawText(textBuilder.toString(),
							base+drawRect.left,
							bottom + textHeight + 10, textPaint);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is 75 dp plus the height of "H" in the name paint plus 5 px. That covers the
		// 10 dp top gap and the 60 dp icon, with the rest left for the name line.
		int h = DensityUtil.dip2px(getContext(), 75.0F);
	    textPaint.getTextBounds("H", 0, 1, textBounds);
	    textHeight = textBounds.height();
		h += textHeight;
		h+=5;
		this.setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), h);
		// Must come after setMeasuredDimension, because layoutItems reads getMeasuredWidth.
		// textHeight, read by onDraw, is also set here.
		layoutItems();
	}

	GestureDetector gestureDetector;
	private int textHeight=0;

	private View.OnTouchListener touchListener = new HorTouchListener(this);

	int mode = 1;
	ItemRemoveAnimator itemClickListener = null;
	private Drawable unreadIcon;

}
