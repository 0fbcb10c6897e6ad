package com.belvaza.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 接收单个action的广播，交给BroadcastListener处理；register与unregister需成对调用
 */
public class ActionBroadcastReceiver extends BroadcastReceiver {

	private Context context;
	private String action;
	private BroadcastListener listener;

	public ActionBroadcastReceiver(Context context, String action) {
		this.context = context;
		this.action = action;
	}

	public void setOnReceiveListener(BroadcastListener listener) {
		this.listener = listener;
	}

	public void register() {
		context.registerReceiver(this, new IntentFilter(action));
	}

	public void unregister() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			listener.onReceive(context, intent);
		}
	}
}
