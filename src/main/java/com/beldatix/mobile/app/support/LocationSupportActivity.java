/*
 * Gives subclasses location requests served by one lazily built engine held in a static field and
 * shared by all instances. requestLocation starts the engine when needed, registers the caller's
 * listener, may show a progress dialog and starts a daemon thread that closes it after six
 * seconds, whether or not a location arrived. onPause and onDestroy unregister the last listener
 * and stop the engine, while onStop only stops it. onCreate can offer once to open GPS settings
 * and remembers the answer.
 */
package com.beldatix.mobile.app.support;

import android.os.Bundle;

import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.beldatix.mobile.location.LocationEngine;
import com.beldatix.mobile.location.LocationListener;
import com.beldatix.mobile.location.NotOpenGpsException;
import com.beldatix.mobile.location.baidu.DefaultLocationEngine;
import com.belvaza.support.SystemApplication;

import java.util.concurrent.TimeUnit;

/**
 * 提供位置请求服务，需要在AndroidManifest中配置以下权限
 * 
 * &lt;p&gt;ACCESS_COARSE_LOCATION&lt;/p&gt;<br>
 * &lt;p&gt;ACCESS_FINE_LOCATION&lt;/p&gt; <br>
 */
public abstract class LocationSupportActivity extends SpeachSupportActivity {

	/**
	 * Static, so every subclass instance shares one engine; it stays null until getLoacationEngine
	 * first runs.
	 */
	private static LocationEngine locationEngin = null;
	private LocationWaitThread waitingThread = null;
	private LocationListener listener = null;
	/**
	 * Read by LocationWaitThread when it wakes, so the flag from the latest requestLocation call
	 * decides whether the dialog is closed.
	 */
	private boolean showWaitDialog = true;	//是否显示进度等待对话框
	
	/**
	 * Must be set through setTipShowGpsSetting before super.onCreate runs, because the GPS prompt
	 * is decided only there.
	 */
	private boolean tipShowGpsSetting = false;			//是否提醒用户可以打开GPS服务
	
	/**
	 * 关闭定位服务引擎<br>
	 */
	private void doStopLocationEngine() {
		if(locationEngin != null) {
			if(listener != null) {
				locationEngin.removeListener(listener);
			}
			locationEngin.stop();
		}
	}

	/**
	 * 获得定位引擎<br>
	 * @return
	 */
	private static LocationEngine getLoacationEngine() {
		if( locationEngin == null) {
			locationEngin = new DefaultLocationEngine(SystemApplication.getInstance());
			locationEngin.setContext(SystemApplication.getInstance());
			locationEngin.setOpenGpsOption(LocationEngine.OpenGpsOption.NOT_NEED);
		}
		return locationEngin;
	}
	
	private boolean isAlreadySettingGps() {
		// Defaults to false when the key was never written, so the prompt can appear until either
		// dialog button calls setAlreadySettingGps.
		return BeanFactoryHelper.getBeanFactory().getBean(Variable.class).getBoolean("local.show.GPS", false);
	}
	
	final void setAlreadySettingGps() {
		BeanFactoryHelper.getBeanFactory().getBean(Variable.class).putBoolean("local.show.GPS", true);
		LogUtils.debug("...............设置 GPS 选项，已经处理过，不再提示");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The checks short-circuit, so the engine is created here only when the prompt is enabled
		// and has not been answered yet.
		if(tipShowGpsSetting && (!isAlreadySettingGps()) && (!getLoacationEngine().isGpsEnabled())) {
			LogUtils.debug("弹出窗口，提示用户是否打开GPS选项");
			showAlertDialog("GPS设置", "建议打开GPS选项以获得更好的定位体验，以后不再提示",  new GpsSettingsClickListener(this), new GpsSkipClickListener(this));
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		doStopLocationEngine();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		doStopLocationEngine();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		if(locationEngin != null) {
			locationEngin.stop();
		}

	}
	//
	//=== 请求定位服务<br>
	//
	protected void requestLocation(LocationListener listener) {
		requestLocation(listener, LocationEngine.LocationType.GPS_AND_NETWORK, true);
	}
	
	//
	//=== 请求定位服务<br>
	//
	protected void requestLocation(LocationListener listener, LocationEngine.LocationType locationType) {
		requestLocation(listener, locationType, true);
	}
	
	//
	//=== 请求定位服务--指定是否显示等待进度对话框<br>
	//
	protected void requestLocation(LocationListener listener, LocationEngine.LocationType locationType, boolean showWaitDialog) {
		// Stored before the listener check, so even a call with a null listener changes the flag a
		// running wait thread reads.
		this.showWaitDialog = showWaitDialog;
		getLoacationEngine();
		if(locationEngin == null) {
			throw new IllegalStateException("未找到定位引擎对象：locationEngine");
		}
		if(listener == null) {
			return;
		}
		
		this.listener = listener;
		try {
			if(!locationEngin.isStarted()) {
				LogUtils.debug("========= requestLocation(): 定位引擎未启动，重新启动 ");
				locationEngin.start();
			}
			// Registered before the request is issued below, so the listener is in place when a
			// result arrives.
			locationEngin.addListener(listener);
			if(showWaitDialog) {
				showProgressDialog("正在获取定位数据...");								
			}
			
			// A new thread starts on every call; earlier ones keep running and each closes the
			// dialog when its own six seconds end.
			waitingThread = new LocationWaitThread();
			waitingThread.start();
			locationEngin.setLocationType(locationType);
			locationEngin.requestLocation();
				
		} catch (NotOpenGpsException e) {
			// Only logged; whatever followed the throwing call in the try block did not run, so
			// the dialog, wait thread or request may be missing.
			LogUtils.debug("用户需要打开GPS开关，还未实现...");
			e.printStackTrace();
		}
		
	}

	/**
	 * 
	 *@name requestLocationWithoutDialog<br>
	 *@description:  请求定位，但不显示对话框<br>
	 *<br>@param listener
	 */
	protected void requestLocationWithoutDialog(LocationListener listener) {
		requestLocation(listener, LocationEngine.LocationType.GPS_AND_NETWORK, false);
	}
	
	/**
	 * 
	 *@name setTipShowGpsSetting<br>
	 *@description: 是否提醒用户可以打开GPS服务<br>
	 *<br>@param tipShowGpsSetting
	 */
	protected void setTipShowGpsSetting(boolean tipShowGpsSetting) {
		this.tipShowGpsSetting = tipShowGpsSetting;
	}
	
	/**
	 * 后台定位等候线程，等待6s后关闭进度对话框<br>
	 */
	private class LocationWaitThread extends Thread{
		public LocationWaitThread() {
			setDaemon(true);
		}
		@Override
		public void run() {
			try {
				// The wait is a fixed 6000 ms; an interrupt just ends it early, and the dialog is
				// still closed afterwards.
				TimeUnit.MILLISECONDS.sleep(6000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			LogUtils.debug(".......等待线程[定位]执行完毕");
			
			if(showWaitDialog) {
				closeProgressDialog();
			}
		}
	}
}
