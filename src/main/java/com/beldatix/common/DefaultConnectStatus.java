package com.beldatix.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beldatix.mobile.core.ConnectStatus;

/**
 * 通过 ConnectivityManager 检测网络状态，可分别允许 WIFI 和移动网络。
 */
public class DefaultConnectStatus implements ConnectStatus {

	private final Context context;
	private final boolean wifiEnabled;
	private final boolean mobileEnabled;

	public DefaultConnectStatus(Context context, boolean wifiEnabled, boolean mobileEnabled) {
		this.context = context;
		this.wifiEnabled = wifiEnabled;
		this.mobileEnabled = mobileEnabled;
	}

	private NetworkInfo getActiveNetwork() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null) {
			return null;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI && !wifiEnabled) {
			return null;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE && !mobileEnabled) {
			return null;
		}
		return info;
	}

	@Override
	public boolean isConnected() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isConnected();
	}

	@Override
	public boolean isAvailable() {
		NetworkInfo info = getActiveNetwork();
		return info != null && info.isAvailable();
	}
}
