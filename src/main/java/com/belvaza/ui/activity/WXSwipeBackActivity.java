package com.belvaza.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 支持从左边缘右滑关闭页面的Activity基类
 */
public class WXSwipeBackActivity extends AppCompatActivity {

	/**
	 * 是否正处于滑动返回中，由SwipeBackListener维护
	 */
	boolean isSwipeBack = false;

	private SwipeBackLayout swipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeBackLayout = new SwipeBackLayout(this);
		swipeBackLayout.addSwipeListener(new SwipeBackListener(this));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 内容视图设置完毕后再包裹进滑动返回布局
		swipeBackLayout.attachToActivity(this);
	}

	/**
	 * 开启或关闭滑动返回
	 */
	public void setSwipeBackEnable(boolean enable) {
		swipeBackLayout.setEnableGesture(enable);
	}
}
