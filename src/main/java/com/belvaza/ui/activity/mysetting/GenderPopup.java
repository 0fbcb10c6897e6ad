/*
 * Shows a bottom sheet with male, female and cancel entries in a full-screen popup window and
 * reports the choice to a GenderMenuListener. The constructor builds everything once. showPopup
 * and dismissPopup reuse that single window, and GenderMenuTouchListener closes it when the dimmed
 * area above the panel is tapped.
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

public class GenderPopup implements View.OnClickListener {

	private TextView maleText, femaleText, cancelText;
	private Context context;
	private GenderMenuListener listener;
	/**
	 * Package-private so that GenderMenuTouchListener can dismiss it.
	 */
	PopupWindow popupWindow;

	public GenderPopup(Context context, GenderMenuListener listener) {
		this.context = context;
		this.listener = listener;
		initPopup();
	}

	private void initPopup() {
		View menuView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindows_profileset, null);

		maleText = (TextView) menuView.findViewById(R.id.tvPopMenu1);
		maleText.setOnClickListener(this);

		femaleText = (TextView) menuView.findViewById(R.id.tvPopMenu2);
		femaleText.setOnClickListener(this);

		cancelText = (TextView) menuView.findViewById(R.id.tvCancel);
		cancelText.setOnClickListener(this);

		maleText.setText("男");
		femaleText.setText("女");
		// Full width and height with focusable set to true, so the popup covers the screen and can
		// take focus and key input while shown.
		popupWindow = new PopupWindow(menuView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow.setTouchable(true);
		menuView.setOnTouchListener(new GenderMenuTouchListener(GenderPopup.this,menuView));

		// Partly transparent black ARGB fill that is drawn over the whole window behind the panel.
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
		// Any click closes the popup first. The listener is then called only for the two gender
		// entries, and only when it is not null.
		popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.tvCancel:
			popupWindow.dismiss();
			break;
		case R.id.tvPopMenu1:
			if (listener != null) {
				listener.onMaleClick();
			}
			break;
		case R.id.tvPopMenu2:
			if (listener != null) {
				listener.onFemaleClick();
			}
			break;
		default:
			break;
		}
	}

	public interface GenderMenuListener {
		public void onMaleClick();

		public void onFemaleClick();
	}
}
