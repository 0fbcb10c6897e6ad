package com.belvaza.web.api;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.webkit.WebView;

import com.beldatix.web.AbstractJsExecutor;

/**
 * 摇一摇：startShake() 后每次摇动手机回调 belvaza._shakeCallback()，stopShake() 停止；
 * 传感器随页面onResume/onPause由startListener/stopListener开关
 */
public class ShakeJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_START_SHAKE = "startShake";

	public static final String METHOD_STOP_SHAKE = "stopShake";

	public static final String METHOD_CALL_BACK = "belvaza._shakeCallback";

	/** 加速度超过该值(m/s²)算一次摇动 */
	private static final float SHAKE_THRESHOLD = 19f;

	/** 两次摇动的最短间隔(ms) */
	private static final long SHAKE_INTERVAL = 1000;

	private boolean shakeEnabled;

	private long lastShakeTime;

	private SensorManager sensorManager;

	private final SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			long now = System.currentTimeMillis();
			if (shakeEnabled && Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD
					&& now - lastShakeTime > SHAKE_INTERVAL) {
				lastShakeTime = now;
				executeJsMethod(METHOD_CALL_BACK, "");
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public ShakeJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		if (METHOD_START_SHAKE.equals(methodName)) {
			shakeEnabled = true;
		} else if (METHOD_STOP_SHAKE.equals(methodName)) {
			shakeEnabled = false;
		} else {
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		return Boolean.toString(true);
	}

	/**
	 * 注册加速度传感器
	 */
	public void startListener() {
		if (getContext() == null) {
			return;
		}
		sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	/**
	 * 注销加速度传感器
	 */
	public void stopListener() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	public String getBinderName() {
		return "belvaza_shake";
	}
}
