/*
 * A vertical index strip of the letters A to Z plus "#". A touch's y position maps to a letter
 * index. When the index changes and is in range, the listener is notified, the hint view shows the
 * letter, and the letter is highlighted. Lifting the finger clears the highlight and hides the
 * hint. onDraw picks a text size from the screen resolution, spaces the letters evenly and draws
 * the current one blue and bold.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

/**
 * 侧边索引
 */
public class SideBar extends View {
	/**
	 * A static array shared by all instances; both touch mapping and drawing use its length.
	 */
	public static String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private TextView hintView;
	/**
	 * -1 means no letter is highlighted.
	 */
	private int currentIndex = -1;
	private Paint paint = new Paint();
	private OnLetterChangedListener listener;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHintView(TextView hintView) {
		this.hintView = hintView;
	}

	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float ey = event.getY();
		int oldIndex = currentIndex;
		OnLetterChangedListener listener = this.listener;
		// Example: height 540, 27 letters, y = 100 gives 100 / 540 * 27 = 5, so "F". Touches at or
		// below the bottom give indices of 27 or more, which the range check skips.
		int index = (int) (ey / (float) getHeight() * (float) letters.length);
		switch (action) {
		case MotionEvent.ACTION_UP:
			// Only ACTION_UP resets; every other action, cancel included, takes the default
			// branch.
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			currentIndex = -1;
			invalidate();
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			setBackgroundResource(R.color.transparent);
			// Fires only on a change of index, so dragging within one letter's band does not
			// repeat the callback.
			if (oldIndex != index) {
				if (index >= 0 && index < letters.length) {
					if (listener != null) {
						listener.onLetterChanged(letters[index]);
					}
					if (hintView != null) {
						hintView.setText(letters[index]);
						hintView.setVisibility(View.VISIBLE);
					}
					currentIndex = index;
					invalidate();
				}
			}
			break;
		}
		// Consumes every touch event.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();// 获取屏幕分辨率宽度
		int height = wm.getDefaultDisplay().getHeight();

		Log.i("fenbianlv", width + " X " + height);

		// Thresholds need both dimensions strictly larger. Example: 720x1280 gets 30, since 720 is
		// not above 720.
		int textSize = 10;
		if (width > 320 && height > 480) {
			textSize = 20;
			if (width > 480 && height > 800) {
				textSize = 30;
				if (width > 720 && height > 1280) {
					textSize = 40;
				}
			}
		}
		int height2 = getHeight();
		int width2 = getWidth();
		// Integer band height per letter; letter i's baseline is at y * (i + 1). Example: 540 / 27
		// = 20.
		int y = height2 / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(0xFF666666);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);// 设置画笔抗锯齿
			paint.setTextSize(textSize);// 设置提示字母的文字大小
			if (i == currentIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);// 设置字体为粗体
			}
			// Centres each letter horizontally using its measured width.
			float x = width2 / 2 - paint.measureText(letters[i]) / 2;
			canvas.drawText(letters[i], x, y * i + y, paint);
			// The reset keeps the highlight color and bold from carrying over, which is why every
			// paint setting is reapplied in each pass.
			paint.reset();// 重置画笔
		}

	}

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

}
