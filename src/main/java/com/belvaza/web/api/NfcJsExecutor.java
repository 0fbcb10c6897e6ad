package com.belvaza.web.api;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.webkit.WebView;

import com.beldatix.web.AbstractJsExecutor;

/**
 * NFC：isNfcSupported()、isNfcEnabled() 查询手机NFC，openNfcSetting() 打开NFC设置
 */
public class NfcJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_IS_SUPPORTED = "isNfcSupported";

	public static final String METHOD_IS_ENABLED = "isNfcEnabled";

	public static final String METHOD_OPEN_SETTING = "openNfcSetting";

	public NfcJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
		if (METHOD_IS_SUPPORTED.equals(methodName)) {
			return Boolean.toString(adapter != null);
		} else if (METHOD_IS_ENABLED.equals(methodName)) {
			return Boolean.toString(adapter != null && adapter.isEnabled());
		} else if (METHOD_OPEN_SETTING.equals(methodName)) {
			context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
			return Boolean.toString(true);
		}
		throw new UnsupportedOperationException("not found method: " + methodName);
	}

	@Override
	public String getBinderName() {
		return "belvaza_nfc";
	}
}
