/*
 * Wraps a location client created on the SystemApplication instance. The constructor hands the
 * client the receiver and an option, and start and stop call through to the client. Each location
 * delivered to the receiver is logged and passed as two numbers to the callback, if one is set.
 */
package com.belvaza.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.LogUtils2;

/**
 * 百度地图定位辅助类
 * 
 */
public class LocationHelper {

	private LocationClient locationClient = null;
	// 声明LocationClient类
	private BDLocationListener locationListener = new LocationReceiver();
	// 位置返回时的监听器，通过LocationCallback回调经度纬度
	private Context context = SystemApplication.getInstance();

	private LocationCallback callback;

	public LocationHelper() {
		this.locationClient = new LocationClient(this.context);
		locationClient.b(this.locationListener);
		initOption();
	}

	private void initOption() {

		LocationClientOption option = new LocationClientOption();
		option.a(1000);

		locationClient.a(option);

	}

	public void start() {
		this.locationClient.h();
	}

	/**
	 * The callback can be set or replaced at any time. Results that arrive while it is null are
	 * only logged.
	 */
	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	public void stop() {
		this.locationClient.i();
	}

	/******
	 * 当地位置返回类
	 */
	public class LocationReceiver implements BDLocationListener

	{

		@Override
		public void a(BDLocation location) {

			LogUtils2.log("--百度定位返回：" + location.j() + "，" + location.k());
			LogUtils2.log("--百度定位返回：" + location.A());
			if (callback != null) {
				// j() goes to the latitude parameter and k() goes to longitude.
				callback.onLocation(location.j(), location.k());
			}
		}

	}

	public static interface LocationCallback {
		public void onLocation(double latitude, double longitude);
	}
}
