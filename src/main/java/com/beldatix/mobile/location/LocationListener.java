/*
 * Adapts the client's location callback to the app's model: the overridden a turns each non-null
 * result with a non-zero pair into a LocationInfo and passes only successful ones to the
 * subclass's onLocationInfo.
 */
package com.beldatix.mobile.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.beldatix.mobile.core.util.LogUtils;

/**
 * 定位监听器，每当定位结束，执行相关操作。
 */
public abstract class LocationListener implements BDLocationListener {
	protected final String tag = "LocationAwareListener";

	/**
	 * 定位组件使用该方法返回定位信息，有情况的话可以重写该方法。
	 * @param bdLocation 定位的对象记录相关信息
	 */
	@Override
	public void a(BDLocation bdLocation) {
		if (bdLocation != null) {
			// 经纬度都为0时视为未得到定位信息
			if(bdLocation.k() == 0.0 && bdLocation.j()== 0.0) {
				LogUtils.error(tag,"未得到定位信息, bdLocation is null.");
				return;
			}
			LocationInfo locInfo = new LocationInfo();
			locInfo.setAddress(bdLocation.A()).setCity(bdLocation.s())
					.applyErrorCode(bdLocation.C())
					.setCityCode(bdLocation.D()).setSpeed(bdLocation.w())
					.setDistrict(bdLocation.G())
					.setFloor(bdLocation.K()).setLatitude(bdLocation.j())
					.setLongitude(bdLocation.k())
					.setProvince(bdLocation.B()).setStreet(bdLocation.H())
					.setStreetNumber(bdLocation.I()).setAccuracy(bdLocation.n());
			// Failed results are only logged; subclasses never see them.
			if (locInfo.isSuccess()) {
				onLocationInfo(locInfo);
				LogUtils.debug("获得定位信息：" + locInfo);
			} else {
				LogUtils.debug("失败，未获得定位信息：" + locInfo);
			}
		} else {
			LogUtils.error(tag,"未得到定位信息, bdLocation is null.");
		}
	}
	
	/**
	 * 当封装为LocationInfo对象时就会调用进行处理。
	 */
	protected abstract void onLocationInfo(LocationInfo locationInfo);

}
