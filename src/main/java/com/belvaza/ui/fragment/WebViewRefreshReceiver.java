package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beldatix.common.utils.AppUtils;

/**
 * On the refresh-webview broadcast, reloads the find page's current URL through loadUrlWithAuth.
 * When a network is available it first swaps the no-network layout for the web view.
 */
class WebViewRefreshReceiver extends BroadcastReceiver {

	final FragmentMyFind findFragment;

	WebViewRefreshReceiver(FragmentMyFind findFragment) {
		this.findFragment = findFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("ACTION_REFRESH_WEBVIEW")) {
			if (AppUtils.isNetworkAvailable()) {
				findFragment.noNetworkLayout.setVisibility(View.GONE);
				findFragment.webView.setVisibility(View.VISIBLE);
			}
			// The reload is attempted even when offline, and then the visibility of both views is
			// left as it was.
			findFragment.loadUrlWithAuth(findFragment.webView.getUrl());
		}
	}

}
