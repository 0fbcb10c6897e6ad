/*
 * Binds the index activity to a Messenger-based service. On connect it stores the messenger on the
 * activity and sends one message with what 1, carrying user data under the "user" key. On
 * disconnect it clears that field.
 */
package com.belvaza.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.belvaza.im.transform.ChatDataBuilder;

class IndexMessengerConnection implements ServiceConnection {

	final IndexActivity activity;

	IndexMessengerConnection(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.serviceMessenger = new Messenger(service);
		Message msgg = Message.obtain(null, 1, 0, 0);
		Bundle bundle = new Bundle();

		// The user payload is the string form of a newly built ChatDataBuilder result.
		bundle.putString("user", new ChatDataBuilder().build().toString());
		msgg.setData(bundle);
		try {
			activity.serviceMessenger.send(msgg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Stays null until the service connects again.
		activity.serviceMessenger = null;
	}
}
