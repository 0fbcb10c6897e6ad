package com.belvaza.web.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.location.LocationHelper;

/**
 * 定位：getLocation() 取一次位置，回调 belvaza._locationCallback({latitude, longitude})
 */
public class LocaltionJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_GET_LOCATION = "getLocation";

	public static final String METHOD_CALL_BACK = "belvaza._locationCallback";

	private Handler handler = new Handler(Looper.getMainLooper());

	private LocationHelper locationHelper;

	public LocaltionJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		if (!METHOD_GET_LOCATION.equals(methodName)) {
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				startLocation();
			}
		});
		return Boolean.toString(true);
	}

	private void startLocation() {
		if (locationHelper == null) {
			locationHelper = new LocationHelper();
			locationHelper.setCallback(new LocationHelper.LocationCallback() {
				@Override
				public void onLocation(final double latitude, final double longitude) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// 只取一次位置
							locationHelper.stop();
							JSONObject result = new JSONObject();
							result.put("latitude", latitude);
							result.put("longitude", longitude);
							executeJsMethod(METHOD_CALL_BACK, result.toJSONString());
						}
					});
				}
			});
		}
		locationHelper.start();
	}

	@Override
	public void onPause() {
		if (locationHelper != null) {
			locationHelper.stop();
		}
	}

	@Override
	public String getBinderName() {
		return "belvaza_location";
	}
}
