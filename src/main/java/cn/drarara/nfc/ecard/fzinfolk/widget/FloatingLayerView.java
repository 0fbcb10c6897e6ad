/*
 * A layout that slides out of view or back in, driven by vertical swipes. onInterceptTouchEvent
 * records each gesture's down point and arms the touching flag, and it may claim a vertical move
 * from a child. onTouch measures against that stored down point: a downward move beyond the slop
 * hides the layer, an upward one shows it, and the flag is then cleared. floatType records whether
 * the layer is shown (TYPE_ALL) or hidden (TYPE_NONE), and show and hide animate translationY over
 * 500 ms.
 */
package cn.drarara.nfc.ecard.fzinfolk.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingLayerView extends LinearLayout implements View.OnTouchListener {

	/**
	 * Set on ACTION_DOWN in onInterceptTouchEvent, and also read by onTouch as the gesture's start
	 * point.
	 */
	private float downX;
	private float downY;
	private float moveX;
	private float moveY;
	private float absDx;
	private float absDy;
	
	private float lastDownX;
	private float lastDownY;
	private float lastMoveX;
	private float lastMoveY;
	private float lastAbsDx;
	private float lastAbsDy;
	
	private int viewWidth;
	private int viewHeight;
	private float floatHeight;
	
	public enum FloatType {
		TYPE_NONE, TYPE_ALL
	}
	
	/**
	 * show sets TYPE_ALL and hide sets TYPE_NONE, and each returns at once when already in its
	 * target state.
	 */
	private FloatType floatType = FloatType.TYPE_NONE; // hide show
	private boolean expanded = false; // max
	private boolean touching = false;
	
	/**
	 * Compared against raw getX and getY deltas, so this is 10 pixels, not dp.
	 */
	private int touchSlop = 10;

	public FloatingLayerView(Context context) {
		super(context);
	}

	/**
	 * Only this constructor registers the touch listener, so swipes work only when the view is
	 * inflated with attributes.
	 */
	public FloatingLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}
	
	private void setTouching(boolean value) {
		this.touching = value;
	}
	
	private void animateTranslation(float[] value) {
		AnimatorSet animator = new AnimatorSet();		
     	ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "translationY", value);
		translationY.setDuration(500);
		animator.playTogether(translationY);
		animator.start();
	}
	
	private boolean isTouching() {
		return this.touching;
	}
	
	private FloatType getFloatType() {
		return this.floatType;
	}

	/**
	 * Both branches call hide; hide itself does nothing when the layer is already TYPE_NONE.
	 */
	private void handleSwipeDown() {
		FloatType type = getFloatType();
		if(type == FloatType.TYPE_NONE) {
			hide();
		} else if( type == FloatType.TYPE_ALL ) {
			hide();
		}
	}
	
	private void handleSwipeUp() {
		if(getFloatType() == FloatType.TYPE_NONE) {
			show();
		}
	}
		
	/**
	 * A downward vertical move is taken from child views only when the layer is shown and
	 * expanded.
	 */
	private boolean canInterceptDown() {
		if(floatType == FloatType.TYPE_ALL && expanded) {
			return true;
		}
		
		return false;
	}

	private boolean canInterceptUp() {
		return false;
	}
	
	/**
	 * hide moves the view down by its height minus offset; with offset 0 and a height of 300 px,
	 * translationY goes from 0 to 300.
	 */
	private float offset = 0f;
	public void hide() {
		
		if(getFloatType() != FloatType.TYPE_NONE) {
			// Visibility is left unchanged here; the view is only moved down by its height minus
			// offset.
			animateTranslation(new float[]{0, (getHeight()-offset)});
			this.setFloatType(FloatType.TYPE_NONE);
		}
	}
	
	public void setFloatType(FloatType type) {
		this.floatType = type;
	}
	
	public void show() {
		if(this.floatType != FloatType.TYPE_ALL) {
			// Made visible before sliding up from height minus offset to 0, so it shows during the
			// animation.
			this.setVisibility(View.VISIBLE);
			animateTranslation(new float[]{(getHeight()-offset), 0});
			this.setFloatType(FloatType.TYPE_ALL);
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			setTouching(true);
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = ev.getX();
			moveY = ev.getY();
			absDx = Math.abs(downX-moveX);
			absDy = Math.abs(downY-moveY);
			// Example: down at (50, 100), move to (55, 115) gives absDy 15 > 10 and > absDx 5, so
			// this counts as a downward swipe.
			if (moveY > downY && absDy > touchSlop && absDy > absDx) {
				return canInterceptDown();
			} else if (downY > moveY && absDy > touchSlop && absDy > absDx){
				return canInterceptUp();
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}	
	
	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			lastDownX = downX;
			lastDownY = downY;
			lastMoveX = ev.getX();
			lastMoveY = ev.getY();
			lastAbsDx = Math.abs(lastDownX-lastMoveX);
			lastAbsDy = Math.abs(lastDownY-lastMoveY);
			if (lastMoveY > lastDownY && lastAbsDy > touchSlop && isTouching()) {
				handleSwipeDown();			
			} 
			
			if (lastDownY > lastMoveY && lastAbsDy > touchSlop && isTouching()) {
				handleSwipeUp();			
			}
			// Touching is cleared after the first move event beyond touchSlop, so a single gesture
			// triggers at most one show or hide.
			if (lastAbsDy > touchSlop) {
				setTouching(false);
			}
			break;
		default:
			break;
		}
		
		return true;
	}
	
	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
	    // Sizes are recorded only when the window gains focus, when the layout has been measured.
	    if (hasFocus) {
	    	viewWidth = this.getWidth();
	    	viewHeight = this.getHeight();
	    	floatHeight = viewHeight;
	    }
	    super.onWindowFocusChanged(hasFocus);
	}
}
