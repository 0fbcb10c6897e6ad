package com.belvaza.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 高度随内容的ViewPager，用于首页banner：按间隔自动翻页，首尾各放一份拷贝页时
 * （见BannerViewPagerAdapter）翻到拷贝页后无动画跳回对应的真实页，实现无缝循环
 */
public class WrapContentHeightViewPager extends ViewPager {

	private int interval;
	private Handler handler = new Handler();
	private boolean touching;
	private Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (!touching && adapter != null && adapter.getCount() > 1) {
				setCurrentItem(getCurrentItem() + 1, true);
			}
			startAutoScroll();
		}
	};

	public WrapContentHeightViewPager(Context context) {
		super(context);
		init();
	}

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == SCROLL_STATE_IDLE) {
					wrapAround();
				}
			}
		});
	}

	/**
	 * 在拷贝页上停下时跳到它对应的真实页：第0页是最后一张，最后一页是第一张
	 */
	private void wrapAround() {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() <= 2) {
			return;
		}
		int count = adapter.getCount();
		if (getCurrentItem() == 0) {
			setCurrentItem(count - 2, false);
		} else if (getCurrentItem() == count - 1) {
			setCurrentItem(1, false);
		}
	}

	/**
	 * 自动翻页间隔（毫秒），0 表示不自动翻页
	 */
	public void setInterval(int interval) {
		this.interval = interval;
		startAutoScroll();
	}

	/**
	 * 每次翻页动画的时长（毫秒）
	 */
	public void setScrollDuration(int duration) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			FixedDurationScroller scroller = new FixedDurationScroller(getContext());
			scroller.setDuration(duration);
			field.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startAutoScroll() {
		handler.removeCallbacks(autoScrollTask);
		if (interval > 0 && getWindowToken() != null) {
			handler.postDelayed(autoScrollTask, interval);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(autoScrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
			startAutoScroll();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			if (h > height) {
				height = h;
			}
		}
		if (height > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
