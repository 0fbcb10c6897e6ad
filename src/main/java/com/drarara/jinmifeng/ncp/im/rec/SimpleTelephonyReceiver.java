package com.drarara.jinmifeng.ncp.im.rec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldatix.mobile.core.util.LogUtils;

/**
 * <p>
 * <code>SimpleTelephonyReceiver</code>在聊天服务运行时接收接听电话的广播，只记录日志
 * </p>
 * 
 */
public class SimpleTelephonyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.debug("聊天服务: 接听电话 " + intent.getAction());
	}
}
