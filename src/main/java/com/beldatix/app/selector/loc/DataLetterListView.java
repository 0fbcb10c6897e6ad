/*
 * Draws a vertical index strip of 27 labels, "#" then A to Z, in rows of equal height.
 * dispatchTouchEvent maps the touch height to a row and calls the listener only when the row
 * changes. That row is kept in selectedIndex, which onDraw highlights in blue. Lifting the finger
 * clears the selection and the shaded background. Every constructor reads the text size from a
 * ScreenMetrics bean.
 */
package com.beldatix.app.selector.loc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.beldatix.common.ScreenMetrics;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;

public class DataLetterListView extends View {
	private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
	private final int textColor = Color.parseColor("#333333");
	private int textSize=12;
	private final String[] letters = {
		"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
		"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private int selectedIndex = -1;
	private Paint paint = new Paint();
	
	/**
	 * Starts true, so the shaded background shows from the first draw until the first ACTION_UP.
	 */
	private boolean isTouching = true;

	public DataLetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTextSize();
	}

	public DataLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextSize();
	}

	public DataLetterListView(Context context) {
		super(context);
		initTextSize();
	}
	
	private void initTextSize(){
		// The bean factory must already hold a ScreenMetrics bean when the view is constructed, or
		// getTextSize fails on null.
		ScreenMetrics sd = BeanFactoryHelper.getBeanFactory().getBean(ScreenMetrics.class);
		LogUtils.debug("=========>> screenDisplay = " + sd);
		this.textSize = sd.getTextSize();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener mOnTouchingLetterChangedListener) {
		this.mOnTouchingLetterChangedListener = mOnTouchingLetterChangedListener;
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = selectedIndex;
		final OnTouchingLetterChangedListener listener = mOnTouchingLetterChangedListener;
		// Example: with a height of 540 and y = 100, 100 / 540 * 27 = 5, which selects "E". A y
		// below 0 or at or past the height gives an index outside 0..26, which the bounds check
		// ignores.
		final int c = (int) (y / getHeight() * letters.length);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			isTouching = true;
			// With no listener set, touches never change selectedIndex, so nothing is highlighted.
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c < letters.length) {
					listener.onTouchingLetterChanged(letters[c]);
					selectedIndex = c;
					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c && listener != null) {
				if (c >= 0 && c < letters.length) {
					listener.onTouchingLetterChanged(letters[c]);
					selectedIndex = c;
					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			isTouching = false;
			selectedIndex = -1;
			invalidate();
			break;
		default:
			break;
		}
		// Returns true without calling super, so this view consumes every event and onTouchEvent
		// is never reached from here.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(isTouching){
			canvas.drawColor(Color.parseColor("#10000000"));
		}
		
		final int height = getHeight();
		final int width = getWidth();
		// Integer division. For example, a height of 540 gives rows of 20 pixels, and any pixels
		// left over sit unused at the bottom.
		final int singleHeight = height / letters.length;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);

			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// Uses the bottom edge of row i as the text baseline.
			float yPos = singleHeight * i + singleHeight;

			canvas.drawText(letters[i], xPos, yPos, paint);
			// The reset keeps the highlight colour and fake bold from carrying over to the next
			// letter, which is why every setting is applied again at the top of the loop.
			paint.reset();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

}
