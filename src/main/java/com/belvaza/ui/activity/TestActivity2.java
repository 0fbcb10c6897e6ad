package com.belvaza.ui.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.drarara.jinmifeng.ncp.R;

/**
 * 测试页面：点击按钮弹出底部菜单，菜单项弹出Toast，点菜单上方空白处关闭
 */
public class TestActivity2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button button = new Button(this);
		button.setText("popup");
		button.setOnClickListener(new TestActivityClickListener(this));
		setContentView(button);
	}

	void showPopup(View parent) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindows_profileset, null);
		PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupView.setOnTouchListener(new TestPopupTouchListener(this, popupView, popupWindow));
		View.OnClickListener toastListener = new TestToastClickListener(this);
		popupView.findViewById(R.id.tvPopMenu1).setOnClickListener(toastListener);
		popupView.findViewById(R.id.tvPopMenu2).setOnClickListener(toastListener);
		popupView.findViewById(R.id.tvCancel).setOnClickListener(toastListener);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

}
