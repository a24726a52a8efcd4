package com.lanveria.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery with a 3D CoverFlow style transformation helper.
 */
public class CoverFlow extends Gallery {

    /**
     * Graphics Camera used for transforming the matrix of ImageViews
     */
    private Camera mCamera = new Camera();

    /**
     * The maximum rotation angle; children rotated by up to this angle are zoomed
     */
    private int mZoomRange = 50;
    /**
     * Camera depth offset applied to children within the zoom range
     */
    private int mMaxZoom = -380;

    private boolean fadeEnabled = true;
    private boolean verticalShift = false;


    /**
     * The Centre of the Coverflow
     */
    private int mCoveflowCenter;

    public CoverFlow(Context context) {
        super(context);
        // Without static transformations the Gallery never calls getChildStaticTransformation for
        // its children.
        this.setStaticTransformationsEnabled(true);
    }
    
    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }
    
    public CoverFlow(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }

    /**
     * Transform the Image Bitmap by the Angle passed
     *
     * @param child the ImageView to transform
     * @param matrix the Transformation receiving the resulting matrix
     * @param currentOrderIndex the Angle by which to rotate the Bitmap
     */
    private void transformItem(ImageView child, Transformation matrix, int currentOrderIndex) {
    	// The camera is shared by all children, so save and restore keep each child starting from
    	// the same camera state.
    	mCamera.save();
        final Matrix imageMatrix = matrix.getMatrix();
        final int imageHeight = child.getLayoutParams().height;
        final int imageWidth = child.getLayoutParams().width;
        final int rotation = Math.abs(currentOrderIndex);

        mCamera.translate(0.0f, 0.0f, 100.0f);

        // As the angle of the view gets less, zoom in
        if (rotation <= mZoomRange) {
            // The depth eases toward the flat position: with mMaxZoom -380 and rotation 20 this
            // gives -380 + 30 = -350, and the centred item gets the full -380.
            float zoomAmount = (float) (mMaxZoom + (rotation * 1.5));
            mCamera.translate(0.0f, 0.0f, zoomAmount);
            if (verticalShift) {
            	// The two branches meet at 40 (255 - 100 = 155); at 50 the shift is 130.
            	if( rotation < 40)
            		mCamera.translate(0.0f, 155.0f,0.0f );
            	else
            		mCamera.translate(0.0f, 255.0f - (rotation * 2.5f), 0.0f);
            }
            if (fadeEnabled) {
            	// Alpha falls 2.5 per degree: 0 gives 255 and 50 gives 130.
            	child.setAlpha((int)(255 - rotation * 2.5));
            }

        }
        
        mCamera.rotateY(currentOrderIndex);
        mCamera.getMatrix(imageMatrix);
        // These translations move the pivot to the child's middle, so the rotation turns about its
        // centre. The size comes from the layout params, so it must be in pixels. The negative
        // MATCH_PARENT and WRAP_CONTENT values would move the pivot off the child.
        imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
        imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
        mCamera.restore();
    }
    
    /**
     * Get the Centre of the Coverflow
     *
     * @return The centre of this Coverflow.
     */
    private int computeCenterX() {
        // This is the centre of the content area. For example, width 480 with 20 padding on each
        // side gives 220 + 20 = 240.
        return ((getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft());
    }
    
    
    private static int getViewCenter(View ele){
    	return ele.getLeft()+ele.getWidth()/2;
    }

    public void setVerticalShift(boolean verticalShift) {
        this.verticalShift = verticalShift;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setZoomRange(int zoomRange) {
        this.mZoomRange = zoomRange;
    }

    public void setMaxZoom(int maxZoom) {
        this.mMaxZoom = maxZoom;
    }
    

    /*
     * @see android.widget.Gallery#getChildStaticTransformation(android.view.View, android.view.animation.Transformation)
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {	
    	
        final int childCenter = getViewCenter(child);
        final int childScreenWidth=child.getWidth();
        
        //Initialize Transformation
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        
        // A child exactly at the centre keeps the identity matrix.
        if(childCenter==mCoveflowCenter)
        	return true;
        // One child width from the centre maps to mZoomRange. For example, an offset of 50 with
        // width 100 and range 50 gives 25. A zero width divides to infinity, and the clamp below
        // limits it.
        int rotateAngle = (int) ((float)(mCoveflowCenter-childCenter)/childScreenWidth*mZoomRange);
        if (Math.abs(rotateAngle) > mZoomRange) {
                rotateAngle = (rotateAngle < 0) ? -mZoomRange : mZoomRange;
            }
        if (child instanceof ImageView) {
            transformItem((ImageView) child, t, rotateAngle);
        }
        return true;
    }

    public int getMaxZoom() {
        return mMaxZoom;
    }

    public int getZoomRange() {
        return mZoomRange;
    }

    public boolean isVerticalShift() {
        return verticalShift;
    }

    public boolean isFadeEnabled() {
        return fadeEnabled;
    }

    /**
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override    
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The centre is cached here for the per-child transform. getWidth already reports the new
        // size, and the value stays 0 until the first size change.
        this.mCoveflowCenter = this.computeCenterX();

        super.onSizeChanged(w, h, oldw, oldh);
    }
}
