package com.belvaza.ui.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 添加好友对话框的内容：提示文字和验证信息输入框
 */
public class AddFriendView extends LinearLayout {
	EditText remarkEdit;

	public AddFriendView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setOrientation(VERTICAL);
		TextView titleView = new TextView(getContext());
		titleView.setText("添加好友");
		addView(titleView);
		remarkEdit = new EditText(getContext());
		remarkEdit.setHint("请输入验证信息");
		addView(remarkEdit);
	}

	/**
	 * 输入的验证信息
	 */
	public String getRemark() {
		return remarkEdit.getText().toString();
	}
}
