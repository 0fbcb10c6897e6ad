/*
 * Implements the engine on the Baidu LocationClient. The constructor builds the client and an
 * initial option, setLocationType changes the client's current option and issues a request, and
 * startEngine applies the stored interval before starting. Listener add and remove calls go to the
 * client directly. The constructor's context goes only to the client, so setContext is still
 * needed for the GPS checks in start.
 */
package com.beldatix.mobile.location.baidu;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.location.BaseLocationEngine;
import com.beldatix.mobile.location.LocationListener;

/**
 * 基于百度定位的默认定位引擎。
 */
public class DefaultLocationEngine extends BaseLocationEngine {
	
    /**
     * gcj02：国测局加密坐标，这种坐标用于对接国内部分在线地图服务商，例如：高德、腾讯等。
     */
    public static final String COORD_GCJ02 = "gcj02";
    /**
     * 百度墨卡托坐标
     */
    public static final String COORD_BD09 = "bd09"; 
    /**
     * 百度经纬度坐标
     */
    public static final String COORD_BD09LL = "bd09ll";

	private LocationClient client;
	private LocationClientOption clientOption;

	public DefaultLocationEngine(Context context) {
		client = new LocationClient(context);
		
		// Starts in Hight_Accuracy mode, the same mode setLocationType uses for GPS_AND_NETWORK.
		clientOption = createOption(LocationMode.Hight_Accuracy, true);
		client.a(clientOption);
	}
	
	private LocationClientOption createOption(LocationMode mode, boolean isTimeout) {
		LocationClientOption option = new LocationClientOption();
		option.a(mode); //设置定位模式
		// Same value as COORD_BD09LL.
		option.a("bd09ll");
        if (mode == LocationMode.Hight_Accuracy || mode == LocationMode.Device_Sensors) {
        	option.b(true); // 打开gps
        } else {
        	option.b(false);
        }
        
		option.b(5000);
		option.a(isTimeout);
		return option;
	}
	
	@Override
	public void setLocationType(LocationType locationType) {
		// Null is rejected; each of the three types maps to one LocationMode on the option the
		// client currently holds.
		if (locationType == null) throw new IllegalArgumentException();
		
		LocationClientOption option = client.a();
		if (locationType == LocationType.GPS_AND_NETWORK) {
			option.a(LocationMode.Hight_Accuracy);
		} else if (locationType == LocationType.GPS_ONLY) {
			option.a(LocationMode.Device_Sensors);
		} else if (locationType == LocationType.NETWORK_ONLY) {
			option.a(LocationClientOption.LocationMode.Battery_Saving);
		}
		// A request is issued even when the engine is not started; in that case the result is only
		// logged as an error.
		int result = client.d();
		LogUtils.debug("........ 请求定位类型："+client.a().n());
		
		if (isStarted()) {
			LogUtils.debug("--------> 请求了一次定位，返回结果：" + result);
		} else {
			LogUtils.error("bdLocationEngine", "未启动定位引擎，无法处理定位请求返回结果：" + result);
		}
	}
	
	@Override
	public void addListener(LocationListener listener) {
		if (client != null) client.b(listener);
	}
	
	@Override
	public void removeListener(LocationListener listener) {
		if (client != null) client.c(listener);
	}
	
	@Override
	protected void startEngine() {
		// The interval is read only here, at start, so setInterval must be called before start for
		// this engine to pass the new value.
		clientOption.a(getInterval());
		client.h();
	}

	@Override
	public String getVersion() {
		return client.g();
	}

	@Override
	public void stop() {
		if (client != null) client.i();
	}

	@Override
	public void requestLocation() {
		// Requests a location with the mode that is currently configured.
		int result = client.d();
		LogUtils.debug("--------> 请求了一次定位，返回结果：" + result);
	}

	@Override
	public boolean isStarted() {
		// Returns false when there is no client.
		return client == null ? false : client.e();
	}

}
