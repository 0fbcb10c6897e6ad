/*
 * Shows a full-screen, dimmed popup with an image pushed down by topMargin. Once the popup is
 * displayed, it records in user preferences that this guide is done. The constructor fetches the
 * preference bean and builds the window. show places the window at the bottom of the given parent.
 * A click anywhere on the content view goes to GuidePopupClickListener, which receives this popup.
 */
package com.belvaza.ui.activity.guide;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.UserPreference;

public class GuidePopup {
	
	private Context context;
	private int topMargin;
	PopupWindow popupWindow;
	private ImageView imageView;
	private UserPreference settings;

	public GuidePopup(Context context, int topMargin) {
		this.context = context;
		this.topMargin = topMargin;
		settings = BeanFactoryHelper.getBeanFactory().getBean(UserPreference.class);
		initView();
	}

	private void initView() {
		// With a null context no window is built, so show does nothing and the preference is left
		// unchanged.
		if (context != null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View menuView = inflater.inflate(R.layout.framgment_override_guide,
					null);
			imageView = (ImageView) menuView.findViewById(R.id.imageView1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// Only the top margin is set, so the image sits topMargin pixels below the popup's top
			// edge.
			params.setMargins(0, topMargin, 0, 0);
			imageView.setLayoutParams(params);
			
			// -1 is MATCH_PARENT for both width and height, so the window covers the parent. true
			// makes it focusable.
			popupWindow = new PopupWindow(menuView, -1, -1, true);
			popupWindow.setTouchable(true);
			// ARGB colour: alpha 0xb0 (176 of 255) over black gives a semi-transparent dim behind
			// the content.
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			// 设置弹出窗体的背景
			popupWindow.setBackgroundDrawable(dw);
			popupWindow.setAnimationStyle(R.style.MyDialogStyleBottom);

			menuView.setOnClickListener(new GuidePopupClickListener(this));
		}
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public void show(View parent) {
		if (popupWindow != null) {
			popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			// The flag is cleared only when a window was actually shown, so a later check will not
			// show the popup again.
			settings.setOverrideGuide(false);
		}
	}
	
}
