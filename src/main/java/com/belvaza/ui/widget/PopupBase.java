package com.belvaza.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类：子类在构造时调用init，由createView提供内容
 */
public abstract class PopupBase {

	protected PopupWindow popupWindow;

	/**
	 * 创建内容并生成弹出窗口，点击窗口外部关闭
	 */
	protected void init() {
		View contentView = createView();
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
	}

	protected abstract View createView();

	public void setWidth(int width) {
		popupWindow.setWidth(width);
	}

	/**
	 * 在页面顶部显示，窗口右边与屏幕右边对齐、向左展开
	 */
	public void showAtLeft() {
		View decorView = ((Activity) popupWindow.getContentView().getContext()).getWindow().getDecorView();
		Rect frame = new Rect();
		decorView.getWindowVisibleDisplayFrame(frame);
		popupWindow.showAtLocation(decorView, Gravity.TOP | Gravity.RIGHT, 0, frame.top);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
