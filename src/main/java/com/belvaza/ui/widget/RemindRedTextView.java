/*
 * A TextView that draws a red circle holding a number at its top-right corner when count is
 * positive. init fills defaults only where values are still unset: the background color, a 7 dp
 * radius, white 8 sp text and 15 dp side padding. It then applies the padding. onDraw lets the
 * TextView draw first and then paints the badge over it.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

/**
 * 
 * 右上角显示数量红点的TextView
 */
public class RemindRedTextView extends TextView {
	private int count;
	private float radius = -1;
	private int bgColor;
	private int padding = -1;
	private Paint bgPaint;
	private Paint textPaint;

	public RemindRedTextView(Context context) {
		super(context);
		init();
	}

	public RemindRedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RemindRedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Moves the baseline so the text's vertical center lands on fy. Example: top -10, bottom 3
	 * gives height 13, half 6.5, minus 3 = 3.5, so the baseline is fy + 3.5.
	 */
	private float computeTextY(float fy) {
		float ay = 0.0F;
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float height = fontMetrics.bottom - fontMetrics.top;
		float y = height / 2.0F;
		float f = y - fontMetrics.bottom;
		ay = fy + f;
		return ay;
	}

	private void init() {
		if (bgColor == 0) {
			bgColor = getContext().getResources().getColor(R.color.no_read_number_bg);
		}
		
		if (bgPaint == null) {
			bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			bgPaint.setColor(bgColor);
		}
		
		if (radius < 0.0F) {
			radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
		}
		if (textPaint == null) {
			textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			textPaint.setColor(getResources().getColor(android.R.color.white));
			textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
		}
		
		if (padding < 0) {
			padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
		}
		
		// Overrides any horizontal padding from XML and sets vertical padding to 0.
		this.setPadding(padding, 0, padding, 0);
	}

	private void drawCenteredText(Canvas canvas, float fx, float fy, String s) {
		textPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(s, fx, fy, textPaint);
	}

	public void setCount(int count) {
		// Negative counts are ignored; 0 hides the badge.
		if (count >= 0) {
			this.count = count;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The circle touches the right edge, and its top sits at the top padding, which is 0 after
		// init.
		float px = getWidth() - radius;
		float py = getPaddingTop() + radius;
		if (count > 0) {
			canvas.drawCircle(px, py, radius, bgPaint);
			String countStr;
			// Counts above 99 are shown as "99".
			if (count > 99) {
				countStr = "99";
			} else {
				countStr = String.valueOf(count);
			}
			float cy = this.computeTextY(py);
			drawCenteredText(canvas, px, cy, countStr);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 // Redraws on touch while a badge is showing.
		 if (count > 0) {
			 invalidate();
		 }
		return super.onTouchEvent(event);
	}
}
