package com.belvaza.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;

/**
 * ViewPager的页码圆点。页数比pager少时（首尾各有一张拷贝页），第1页对应第一个圆点
 */
public class ViewPagerIndicator extends View {

	private int count;
	private int current;
	private float radius;
	private float spacing;
	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			selectPage(position);
		}
	};

	public ViewPagerIndicator(Context context) {
		super(context);
		init();
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		spacing = radius * 2;
		activePaint.setColor(getResources().getColor(R.color.main_color));
		inactivePaint.setColor(0xFFCCCCCC);
	}

	public void setViewPager(ViewPager pager) {
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(pageListener);
		}
		viewPager = pager;
		viewPager.addOnPageChangeListener(pageListener);
		selectPage(viewPager.getCurrentItem());
	}

	public void setCount(int count) {
		this.count = count;
		if (viewPager != null) {
			selectPage(viewPager.getCurrentItem());
		}
		requestLayout();
		invalidate();
	}

	private void selectPage(int position) {
		if (count <= 0) {
			return;
		}
		int pages = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : count;
		if (pages > count) {
			// 首尾拷贝页：第0页是最后一张，最后一页是第一张
			position = (position - 1 + count) % count;
		}
		current = position % count;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (count * radius * 2 + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
		int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 只有一张时不显示圆点
		if (count <= 1) {
			return;
		}
		float total = count * radius * 2 + (count - 1) * spacing;
		float x = (getWidth() - total) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x, y, radius, i == current ? activePaint : inactivePaint);
			x += radius * 2 + spacing;
		}
	}
}
