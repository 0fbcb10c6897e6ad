/*
 * Shared keys and texts: local storage keys, a resource namespace string, the generic "data" key,
 * a view-tag key and user-facing Chinese messages for network and loading states.
 */
package com.beldatix.mobile.core;

public abstract class Constants {
	/**保存的数据(版本号)*/
	public static final String SAVED_VERSION_KEY = "local.saved.version";
	/**是否显示GPS定位*/
	public static final String SHOW_GPS_KEY = "local.show.GPS";
	public static final String NAMESPACE_APP = "http://schemas.android.com/apk/res/com.beldatix.eden";
	/**
	 * 一般的数据
	 */
	public static final String DATA_KEY = "data";
	/**条目下标的tag键*/
	public static final int TAG_ITEM_INDEX = "tag_item_index".hashCode();
	/**
	 * The user-facing texts here and below mean: network not connected, network error so retry,
	 * not set, loading, pull to refresh, release to load, more, and last update time.
	 */
	public static final String NETWORK_UNAVAILABLE_TEXT = "网络未连接，请先打开网络";
	public static final String NETWORK_ERROR_TEXT = "网络开小差儿了，请重试";
	public static final String NOT_SET_TEXT = "未设置";
	public static final String LOADING_TEXT = "努力加载中，请稍后...";
	public static final String PULL_TO_REFRESH_TEXT = "下拉刷新";
	public static final String RELEASE_TO_LOAD_TEXT = "松开加载";
	public static final String MORE_TEXT = "更多";

	public static final String LAST_UPDATE_TIME_TEXT = "上次更新时间：";
}
