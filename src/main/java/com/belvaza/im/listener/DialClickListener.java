package com.belvaza.im.listener;

import android.app.Activity;
import android.view.View;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.utils.DeviceUtils;

/**
 * 拨打按钮的点击：号码和姓名由按钮的标签携带，一个监听器供所有行使用。
 */
public class DialClickListener implements View.OnClickListener {

	/** View.setTag(int, Object)的键须为资源id，这里用联系人行中拨打按钮和姓名的id */
	public static final int TAG_TEL_NUM = R.id.ibtnDial;
	public static final int TAG_NAME = R.id.userName;

	private Activity activity;

	public DialClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DeviceUtils.dialNumber(activity, (String) v.getTag(TAG_TEL_NUM));
	}
}
