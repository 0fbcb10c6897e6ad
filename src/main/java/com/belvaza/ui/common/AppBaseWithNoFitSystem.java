/*
 * Swaps in the no-fit-system-window parent layout and adds a translucent status bar after base
 * setup, but only when a subclass overrides shouldInitSystemBar to return true.
 */
package com.belvaza.ui.common;

import android.os.Bundle;

import com.drarara.jinmifeng.ncp.R;

/**
 * 使用不带fit system window布局的基类
 *
 */
public abstract class AppBaseWithNoFitSystem extends AppBaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (shouldInitSystemBar()) {
			initSystemBar(this);
		}
	}
	/**
	 * 开启系统兼容--fitsystem --默认是false 不开启.
	 *
	 * @return true, if successful
	 */
	protected boolean shouldInitSystemBar() {
		return false;
	}
	
	@Override
	protected int getParentContainerLayoutId() {
		return R.layout.layout_baseactivity_nofitsystem;
	}
}
