/*
 * Draws a bitmap clipped to a circle inside a one-pixel ring, optionally desaturated to gray.
 * loadHead shows a default resource at once, then either a bitmap already in BitmapMemoryCache or,
 * on a miss, queues a BitmapLoadTask whose callback installs the result only if its url is still
 * the requested one. On API 11 and later onDraw composites the circle in an offscreen layer.
 * Earlier versions draw a pre-clipped copy that getCircleBitmap caches under cacheKey plus
 * "circle".
 */
package com.lanveria.link.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.common.BitmapMemoryCache;
import com.lanveria.link.thread.TaskQueue;
import com.lanveria.link.thread.task.BitmapLoadTask;

public class RoundHead extends View{
	
	private Activity mActivity;
	
	private Bitmap mBitmap;
	private Rect dstRect = new Rect();
	private Rect srcRect = new Rect();
	private int viewWidth, viewHeight;
	private int borderWidth = 1;

	private boolean grayscale = false;
	
	/**
	 * Identifies the current source bitmap for the circle cache. Every path that changes the
	 * bitmap sets it first.
	 */
	String cacheKey;

	/** The url of the latest loadHead; a load that ends for an earlier url is dropped. */
	String requestedUrl;
	
	private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

	public RoundHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RoundHead(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public RoundHead(Context context) {
		super(context);
		init(context);
	}
	
    private void drawLegacy(Canvas c, Paint p) {
    	Bitmap bitmap = getCircleBitmap(mBitmap);
    	if (bitmap != null) {
    		// The full-size black oval sits behind the inset bitmap and shows as the ring.
    		c.drawOval(new RectF(0, 0, viewWidth, viewHeight), p);
			srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			dstRect.set(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth);
			c.drawBitmap(bitmap, srcRect, dstRect, p);
    	}
    }
    
	private void drawWithLayer(Canvas c, Paint p, Bitmap bitmap) {
		if (bitmap != null) {
			c.drawOval(new RectF(0, 0, viewWidth, viewHeight), p);
			// The offscreen layer makes SRC_ATOP composite the bitmap against the white disc
			// alone, not the black oval beneath. restoreToCount pops the layer and both extra
			// saves.
			int count = c.saveLayer(0, 0, viewWidth, viewHeight, null, 
					Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			c.save();
			dstRect.set(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth);
			srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

			RectF rec = new RectF(dstRect);
			// Uses integer division on the width only: a 41-pixel view gives 20 - 1 = 19, so the
			// shape is a circle only when the view is square.
			float r = viewWidth/2 - borderWidth;
			p.setColor(0xFFFFFFFF);
			c.drawRoundRect(rec, r, r, p);
			c.save();
			
			p.setXfermode(xfermode);
			c.drawBitmap(bitmap, srcRect, dstRect, p);
			c.restoreToCount(count);
		} 
	}
	
	/**
	 * The grayscale state is kept here; loadHead and setBitmapWithKey clear it, so grayOut must be
	 * called again after them.
	 */
	void setBitmap(Bitmap bitmap) {
		this.mBitmap = bitmap;
		invalidate();
	}
	
	private Bitmap getCircleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// The key ties the cached circle to the current source, so views showing the same source
		// share one copy.
		Bitmap circleBitmap = BitmapMemoryCache.get(cacheKey + "circle");
		if (circleBitmap == null) {
			circleBitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(circleBitmap);
			Paint paint = new Paint();
			paint.setColor(0xFFFFFFFF);
			Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			RectF rec = new RectF(rect);
			float r = bitmap.getWidth()/2;
			paint.setAntiAlias(true);
			canvas.drawRoundRect(rec, r, r, paint);
			paint.setXfermode(xfermode);
			canvas.drawBitmap(bitmap, rect, rect, paint);
			BitmapMemoryCache.put(cacheKey + "circle", circleBitmap);
		}
		return circleBitmap;
	}

	private void init(Context context) {
		if (context instanceof Activity) {
			this.mActivity = (Activity)context;
		}
		try {
			if (Build.VERSION.SDK_INT >= 11) {
				// Forces software rendering on API 11 and later, the versions that take the layer
				// path in onDraw.
				this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 加载默认的 角色 头像
	 */
	public void loadUrlHead(String url) {
		loadHead(url, DrawableIds.spider_head);
	}
	
	public int dpToPx(float dp){
		float scale= getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
		return (int)(dp * scale + 0.5f);
	}

	public void setBitmapWithKey(Bitmap bm, String key) {
		// Appends the bitmap's toString so the cached circle belongs to this bitmap as well as to
		// the key. bm must not be null.
		cacheKey = key + bm.toString();
		grayscale = false;
		setBitmap(bm);
	}

	public void grayOut() {
		grayscale = true;
		invalidate();
	}
	
	public void loadHead(String url, int defResId) {
		
		// default head image
		grayscale = false;
		requestedUrl = url;
		cacheKey = String.valueOf(defResId);
		// The default is decoded on every call, and its circle is cached under the resource id.
		setBitmap(BitmapFactory.decodeResource(getResources(), defResId));
		
		if (!TextUtils.isEmpty(url)) {
			Bitmap cacheBitmap = BitmapMemoryCache.get(url);
			if (cacheBitmap == null) {
				// mActivity is null when the view was built from a non-Activity context, and it is
				// passed on as is.
				TaskQueue.getInstance().addTask(new BitmapLoadTask(mActivity, null, url).setCallback(new RoundHeadBitmapCallback(this, url)));
			} else {
				cacheKey = url;
				setBitmap(cacheBitmap);
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.BLACK);
		if (grayscale) {
			ColorMatrix ma = new ColorMatrix();
			// Saturation 0 turns the paint's output gray, for the ring and the bitmap alike.
			ma.setSaturation(0);
			p.setColorFilter(new ColorMatrixColorFilter(ma));
		}
		if (Build.VERSION.SDK_INT >= 11) {
			drawWithLayer(canvas, p, mBitmap);
		} else {
			drawLegacy(canvas, p);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
	}

}
