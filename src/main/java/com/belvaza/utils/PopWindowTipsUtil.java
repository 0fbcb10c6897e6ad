package com.belvaza.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 引导提示：屏幕变暗，只突出显示被提示的控件，点击任意处关闭
 */
public class PopWindowTipsUtil {

	/**
	 * @param anchor   被提示的控件，须已完成布局
	 * @param location 控件在窗口中的位置
	 */
	public static void showTips(Activity activity, View anchor, Point location) {
		if (activity.isFinishing() || anchor.getWidth() <= 0 || anchor.getHeight() <= 0) {
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(anchor.getWidth(), anchor.getHeight(), Bitmap.Config.ARGB_8888);
		anchor.draw(new Canvas(bitmap));
		ImageView highlight = new ImageView(activity);
		highlight.setImageBitmap(bitmap);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(anchor.getWidth(), anchor.getHeight());
		params.leftMargin = location.x;
		params.topMargin = location.y;
		FrameLayout root = new FrameLayout(activity);
		root.addView(highlight, params);
		final PopupWindow popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
	}
}
