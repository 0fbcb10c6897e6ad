/*
 * Contract for registering and unregistering BroadcastReceivers and sending Intents;
 * SimpleReceiverManager implements it.
 */
package com.beldatix.mobile.core;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface ReceiverManagerable {
	void unregister(BroadcastReceiver receiver);
	
	void register(BroadcastReceiver receiver, IntentFilter intentFilter);
	
	boolean sendBroadcast(Intent intent);
}
