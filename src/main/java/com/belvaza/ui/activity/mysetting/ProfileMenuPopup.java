/*
 * Shows a bottom menu with two choices and a cancel entry in a full-screen popup, and forwards the
 * choice to a ProfileMenuListener. It inflates the same layout as GenderPopup but keeps the
 * layout's own labels. One window is built in the constructor and reused by showPopup and
 * dismissPopup, and ProfileMenuTouchListener closes it on taps above the panel.
 */
package com.belvaza.ui.activity.mysetting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;

public class ProfileMenuPopup implements View.OnClickListener {

	private TextView firstMenuText, secondMenuText, cancelText;
	private Context context;
	private ProfileMenuListener listener;
	/**
	 * Left package-private so that ProfileMenuTouchListener can close it.
	 */
	PopupWindow popupWindow;

	public ProfileMenuPopup(Context context, ProfileMenuListener listener) {
		this.context = context;
		this.listener = listener;
		initPopup();
	}

	private void initPopup() {
		View menuView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindows_profileset, null);

		firstMenuText = (TextView) menuView.findViewById(R.id.tvPopMenu1);
		firstMenuText.setOnClickListener(this);

		secondMenuText = (TextView) menuView.findViewById(R.id.tvPopMenu2);
		secondMenuText.setOnClickListener(this);

		cancelText = (TextView) menuView.findViewById(R.id.tvCancel);
		cancelText.setOnClickListener(this);

		// Fills the screen and is focusable, so the dimmed area belongs to this window and its
		// touches reach menuView.
		popupWindow = new PopupWindow(menuView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow.setTouchable(true);
		menuView.setOnTouchListener(new ProfileMenuTouchListener(ProfileMenuPopup.this,menuView));

		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.MyDialogStyleBottom);
	}

	public void dismissPopup() {
		popupWindow.dismiss();
	}

	public void showPopup(View parent) {
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Every click dismisses the popup first. tvPopMenu1 and tvPopMenu2 then reach
		// onFirstMenuClick and onSecondMenuClick, but only if a listener was given.
		popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.tvCancel:
			popupWindow.dismiss();
			break;
		case R.id.tvPopMenu1:
			if (listener != null) {
				listener.onFirstMenuClick();
			}
			break;
		case R.id.tvPopMenu2:
			if (listener != null) {
				listener.onSecondMenuClick();
			}
			break;
		default:
			break;
		}
	}

	public interface ProfileMenuListener {
		public void onFirstMenuClick();

		public void onSecondMenuClick();
	}
}
