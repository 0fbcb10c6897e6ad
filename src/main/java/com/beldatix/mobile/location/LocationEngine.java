/*
 * Defines what a location engine exposes: configuration (interval, location type, GPS option,
 * listeners, and context through ContextAware), start and stop, one-off requests and status
 * queries. BaseLocationEngine supplies the shared parts and DefaultLocationEngine the
 * client-backed rest.
 */
package com.beldatix.mobile.location;

import com.beldatix.mobile.core.ContextAware;

/**
 * 定位引擎，进行定位及返回
 */
public interface LocationEngine extends ContextAware {
	public static enum OpenGpsOption {
		NOT_NEED, TIP_USER_OPEN, FORCE_OPEN;
	}
	
	public static enum LocationType {
		GPS_AND_NETWORK, 
		NETWORK_ONLY,
		GPS_ONLY;
	}
	
	/** 地球半径 */
	public static final double EARTH_RADIUS = 6378137;
	/** 定位时间间隔的默认值 */
	public static final int DEFAULT_INTERVAL_MS = 2000;
	public static final int TIMEOUT_MS = 6000;

	void setInterval(int interval);

	/**
	 * 设置定位方式，LocationType
	 */
	void setLocationType(LocationType locationType);

	/**
	 * 设置打开gps选项，OpenGpsOption
	 */
	void setOpenGpsOption(OpenGpsOption option);

	/**
	 * 设置定位监听器
	 */
    void setListener(LocationListener listener);
    
    /**
     * DefaultLocationEngine passes added listeners to its client, whereas setListener only stores
     * one for getListener in BaseLocationEngine.
     */
    void addListener(LocationListener listener);

    void removeListener(LocationListener listener);
    
	/**
	 * 开始定位
	 * 
	 * @throws com.beldatix.mobile.location.NotOpenGpsException 当OpenGpsOption为TIP_USER_OPEN，但是没打开GPS时抛出
	 */
	void start() throws NotOpenGpsException;

	/**
	 * 判断GPS是否开启
	 */
	boolean isGpsEnabled();
	
	String getVersion();

	/**
	 * 结束定位
	 */
	void stop();

	/**
	 * 请求定位，手动控制定位
	 */
	void requestLocation();
	
	boolean isStarted();
	
}
