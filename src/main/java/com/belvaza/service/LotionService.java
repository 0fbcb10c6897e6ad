package com.belvaza.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.PayLogDao;
import com.belvaza.location.LocationHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * 定位服务：登录后取一次位置，记入操作日志（由LogService上传），然后停止
 */
public class LotionService extends Service implements LocationHelper.LocationCallback {

	/** 位置日志的类型，内容为经纬度JSON */
	public static final int LOG_TYPE_LOCATION = 14;

	private LocationHelper locationHelper;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 定位进行中时再次启动不重复定位
		if (locationHelper == null) {
			locationHelper = new LocationHelper();
			locationHelper.setCallback(this);
			locationHelper.start();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onLocation(double latitude, double longitude) {
		// 只记录第一次定位结果
		if (locationHelper == null) {
			return;
		}
		locationHelper.stop();
		locationHelper = null;
		LoginUserResult loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		if (loginUser != null && loginUser.getId() != null) {
			JSONObject content = new JSONObject();
			content.put("lat", latitude);
			content.put("lng", longitude);
			new PayLogDao().insertLog(String.valueOf(loginUser.getId()), System.currentTimeMillis(),
					LOG_TYPE_LOCATION, "", "定位", "", content.toJSONString());
		}
		stopSelf();
	}

	@Override
	public void onDestroy() {
		if (locationHelper != null) {
			locationHelper.stop();
			locationHelper = null;
		}
		super.onDestroy();
	}
}
