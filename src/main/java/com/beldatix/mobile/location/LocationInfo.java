/*
 * Mutable result object for one location fix, filled by LocationListener through chained setters
 * that return this. applyErrorCode turns a raw provider code into this system's status: three
 * codes become STATUS_OK and also set either the location type or the offline flag, and any other
 * code is kept as is. isSuccess then compares the stored code with STATUS_OK, while the getters
 * just return fields.
 */
package com.beldatix.mobile.location;

import com.beldatix.mobile.core.util.LogUtils;

/**
 * 定位完成后返回的定位信息的模型对象。
 */
public class LocationInfo {
	
	/**
	 * TYPE_UNKNOWN is also the initial errorCode and equals STATUS_FAILED, so a new instance
	 * reports isSuccess false until a success code is applied.
	 */
	public static final int TYPE_UNKNOWN = 0;
	/**
	 * GPS定位
	 */
	public static final int TYPE_GPS = 1;
	/**
	 * 网络定位
	 */
	public static final int TYPE_NETWORK = 2;
	/**
	 * 失败
	 */
	public static final int STATUS_FAILED = 0;
	/**
	 * 成功
	 */
	public static final int STATUS_OK = 1;
	
	/** 纬度 */
	private double latitude;
	/** 经度 */
	private double longitude;

	/** 位置信息 */
	private String address;

	/** 省 */
	private String province;
	/** 城市名 */
	private String city;
	/** 城市代码 */
	private String cityCode;
	/** 区县 */
	private String district;
	/** 街道 */
	private String street;
	/** 门牌号 */
	private String streetNumber;

	/** 楼层 */
	private String floor;
	/** 定位错误码 */
	private int errorCode = TYPE_UNKNOWN;
	/** 速度 */
	private float speed = 0.0f;
	/** 定位类型：GPS、网络 */
	private int locationType = TYPE_UNKNOWN;
	/** 定位结果类型，如果为true为离线定位结果 */
	private boolean offlineLocation = false;
	/** 定位精度 */
	private float accuracy;
	
	/**
	 * 设置纬度并返回当前实例。此方法配合setLongitude组成链调用。
	 */
	public LocationInfo setLatitude(double latitude) {
		this.latitude = latitude;
		return this;
	}
	
	/**
	 * 直接设置错误码并返回当前实例。与applyErrorCode方法差别在于：该方法直接设置错误码，
	 * 不会在根据规则判断。
	 */
	public LocationInfo setErrorCode(int errorCode) {
		// Stores the value unchecked, so setErrorCode(STATUS_OK) alone makes isSuccess true
		// without touching locationType or offlineLocation.
		this.errorCode = errorCode;
		return this;
	}
	
	/**
	 * 设置定位得到的位置信息后返回当前实例。配合其它几个设置方法组成链调用。
	 */
	public LocationInfo setAddress(String address) {
		this.address = address;
		return this;
	}
	
	/**
	 * 设置定位的精度。
	 */
	public void setAccuracy(float accuracy) {
		// Returns void, unlike the other setters, so in a chain it has to be the final call.
		this.accuracy = accuracy;
	}
	
	/**
	 * 返回定位是否成功，当errorCode=1则返回为真。
	 */
	public boolean isSuccess() {
		// Only an exact 1 counts; raw provider codes such as 61 must go through applyErrorCode
		// first to become 1.
		return errorCode == STATUS_OK;
	}
	
	/**
	 * 设置经度并返回当前实例。配合setLatitude组成链调用。
	 */
	public LocationInfo setLongitude(double longitude) {
		this.longitude = longitude;
		return this;
	}
	
	/**
	 * 设置移动速度并返回当前定位实例。配合其它几个设置方法组成链调用。
	 */
	public LocationInfo setSpeed(float speed) {
		this.speed = speed;
		return this;
	}
	
	/**
	 * 根据百度定位错误码定义规则重新设置错误码：61、161、66为定位成功；否则直接设置为该指定错误码。
	 */
	public LocationInfo applyErrorCode(int errorCode) {
		// 百度定位返回错误码61,161,66表示成功，本系统以1为成功标识，其它错误码直接设置
		if (errorCode == 61) {// GPS定位时
			// e.g. applyErrorCode(61) leaves errorCode 1, locationType TYPE_GPS and
			// offlineLocation false; 161 gives errorCode 1 with TYPE_NETWORK.
			locationType = TYPE_GPS;
			this.errorCode = STATUS_OK;
		} else if (errorCode == 161) { // 网络定位结果
			locationType = TYPE_NETWORK;
			this.errorCode = STATUS_OK;
		} else if (errorCode == 66) {// 离线定位结果
			// Code 66 sets only the offline flag, so locationType keeps its previous value, which
			// is TYPE_UNKNOWN on a fresh instance.
			offlineLocation = true;
			this.errorCode = STATUS_OK;
		} else {
			// e.g. applyErrorCode(62) stores 62 and logs it, so isSuccess is false; a raw 1 would
			// also be stored and read as success.
			this.errorCode = errorCode;
			LogUtils.error("locationInfo", "定位失败，errorCode = " + errorCode, null);
		}
		
		return this;
	}

	/**
	 * 设置城市并返回当前定位实例。
	 */
	public LocationInfo setCity(String city) {
		this.city = city;
		return this;
	}
	
	/**
	 * 返回是否为离线定位结果。
	 */
	public boolean isOfflineLocation() {
		return offlineLocation;
	}

	/**
	 * 返回定位的错误码。当返回为1时即表示成功。
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 设置当前定位的城市码并返回当前定位实例。
	 */
	public LocationInfo setCityCode(String cityCode) {
		this.cityCode = cityCode;
		return this;
	}
	
	public float getAccuracy() {
		return accuracy;
	}

	/**
	 * 设置当前省份名称并返回当前定位实例。
	 */
	public LocationInfo setProvince(String province) {
		this.province = province;
		return this;
	}

	/**
	 * 设置当前城市处于的区县名称并返回当前定位实例。
	 */
	public LocationInfo setDistrict(String district) {
		this.district = district;
		return this;
	}

	/**
	 * 返回当前定位的详细地址。
	 */
	public String getAddress() {
		return address;
	}
	
	/**
	 * 设置当前定位的街道名称并返回当前定位实例。
	 */
	public LocationInfo setStreet(String street) {
		this.street = street;
		return this;
	}

	/**
	 * 返回当前定位所在的城市。
	 */
	public String getCity() {
		return city;
	}

	/**
	 * 设置当前定位街道门牌号并返回当前定位实例。
	 */
	public LocationInfo setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
		return this;
	}

	/**
	 * 返回当前定位的城市码。
	 */
	public String getCityCode() {
		return cityCode;
	}

	/**
	 * 返回当前定位的移动速度。
	 */
	public float getSpeed() {
		return speed;
	}

	/**
	 * 设置当前定位的楼层并返回当前定位实例。
	 */
	public LocationInfo setFloor(String floor) {
		this.floor = floor;
		return this;
	}

	/**
	 * 返回当前定位的省份名称。
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * 返回当前定位所在的区县。
	 */
	public String getDistrict() {
		return district;
	}

	/**
	 * 返回当前定位所在的街道。
	 */
	public String getStreet() {
		return street;
	}

	/**
	 * 返回当前定位街道的门牌号。
	 */
	public String getStreetNumber() {
		return streetNumber;
	}

	public String getFloor() {
		return floor;
	}

	/**
	 * 返回当前定位的纬度。
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * 返回当前定位的经度。
	 */
	public double getLongitude() {
		return longitude;
	}
	
	/**
	 * 返回当前定位的类型，0=未知，1=GPS，2=网络
	 */
	public int getLocationType() {
		// Set only by applyErrorCode; there is no direct setter.
		return this.locationType;
	}

	@Override
	public String toString() {
		// Speed and accuracy are not included in this text.
		return "[latitude=" + latitude + ", longitude=" + longitude 
				+ ", province=" + province + ", city=" + city
				+ ", cityCode=" + cityCode + ", district=" + district 
				+ ", street=" + street + ", streetNumber=" + streetNumber 
				+ ", addressDetail=" + address + ", floor=" + floor
				 + ", locationType=" + locationType + ", offlineLocation=" 
				 + offlineLocation + ", errorCode=" + errorCode + "]";
	}
	
	
}
