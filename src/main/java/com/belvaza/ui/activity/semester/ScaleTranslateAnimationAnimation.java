/*
 * A ScaleAnimation that also moves the view by a pixel offset, interpolated over the same time.
 * setTranslationValues stores the offsets, initialize resolves them into start and end positions,
 * and applyTransformation adds the translation after the scale on each frame. The offsets must be
 * set before initialization; otherwise all four stay 0 and the view only scales.
 */
package com.belvaza.ui.activity.semester;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

public class ScaleTranslateAnimationAnimation extends ScaleAnimation {
	
	private float startX;
	private float endX;
	private float startY;
	private float endY;
	
	private int fromXType;
    private int toXType;
    private int fromYType;
    private int toYType;
    private float fromXValue;
    private float toXValue;
    private float fromYValue;
    private float toYValue;
	
	public ScaleTranslateAnimationAnimation(float fromX, float toX, float fromY,
			float toY) {
		super(fromX, toX, fromY, toY);
	}
	
	public ScaleTranslateAnimationAnimation(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	
    }
	
	public void setTranslationValues(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        // Type 0 is Animation.ABSOLUTE, so resolveSize returns each delta unchanged as pixels.
        fromXType = 0;
        toXType = 0;
        fromYType = 0;
        toYType = 0;
        fromXValue = fromXDelta;
        toXValue = toXDelta;
        fromYValue = fromYDelta;
        toYValue = toYDelta;
    }
	
	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// A linear blend between start and end: with startX 0, endX 100 and interpolatedTime 0.5,
		// x is 50.
		float x = startX;
        float y = startY;
        if (startX != endX) {
            x = startX + ((endX - startX) *  interpolatedTime);
        }
        if (startY != endY) {
            y = startY + ((endY - startY) *  interpolatedTime);
        }
        // postTranslate applies after the scale set by super, so the offset is in unscaled pixels.
        t.getMatrix().postTranslate(x, y);
	}
	
	
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		 // The positions are resolved once per initialize, so a later setTranslationValues call
		 // takes effect only at the next initialize.
		 startX = resolveSize(fromXType, fromXValue, width, parentWidth);
	     endX = resolveSize(toXType, toXValue, width, parentWidth);
		 startY = resolveSize(fromYType, fromYValue, height, parentHeight);
		 endY = resolveSize(toYType, toYValue, height, parentHeight);
	}
}
