/*
 * Implements ReceiverManagerable by delegating each call to LocalBroadcastManager, so registered
 * receivers only see Intents sent through the same manager inside the app process.
 */
package com.beldatix.mobile.core.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.beldatix.mobile.core.ReceiverManagerable;

public class SimpleReceiverManager implements ReceiverManagerable {
	private LocalBroadcastManager localBroadcastManager;
	
	public SimpleReceiverManager(Context context) {
		// getInstance returns one process-wide manager, so separate SimpleReceiverManager objects
		// share the same set of receivers.
		this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
	}
	
	@Override
	public void unregister(BroadcastReceiver receiver) {
		localBroadcastManager.unregisterReceiver(receiver);
	}
	
	@Override
	public void register(BroadcastReceiver receiver, IntentFilter intentFilter) {
		localBroadcastManager.registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public boolean sendBroadcast(Intent intent) {
		// This returns true only when at least one registered receiver's filter matched the
		// Intent.
		return localBroadcastManager.sendBroadcast(intent);
	}
}
