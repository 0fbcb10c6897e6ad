package com.belvaza.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * 广播接收回调
 */
public interface BroadcastListener {

	void onReceive(Context context, Intent intent);
}
