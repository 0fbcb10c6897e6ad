/*
 * Wraps the telephony and connectivity managers to report connectivity, a device identifier and
 * network types. Each method falls back to a fixed value when its manager is null: null, 2, 0 or
 * -1, as the method requires. The static connectivity check needs no instance.
 */
package com.beldatix.common.device;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Random;
import java.util.regex.Pattern;

public final class DeviceInfo {

	private TelephonyManager telephonyManager;
	
	private ConnectivityManager connectivityManager;
	
	public DeviceInfo(TelephonyManager telephonyManager,
			ConnectivityManager connectivityManager){
		this.telephonyManager = telephonyManager;
		this.connectivityManager = connectivityManager;
	}

	/**
	 * 获取网络状态，有任一已连接的网络时返回true
	 */
	public static boolean isNetworkAvailable(ConnectivityManager cm){
		boolean ok = false;
		if(cm != null){
			// Any exception during the scan is swallowed, and the method returns false unless a
			// connected network was already seen.
			try {
				NetworkInfo[] infos = cm.getAllNetworkInfo();
				if(infos != null){
					for(int i = 0; i < infos.length; i++){
						if(infos[i].getState() == NetworkInfo.State.CONNECTED){
							ok = true;
							break;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return ok;
	}

	/**
	 * 获取当前设备号。<br/>
	 * 1、15位十进制码直接使用。<br />
	 * 2、MEID，14位16进制码，或十进制码(11)直接使用<br/>
	 * 3、ESN，8位16进制数x(8)直接使用<br/>
	 * 4、其他情况生成15位随机数字作为设备号。
	 */
	public final String getDeviceId(){
		if(telephonyManager != null){
			String id = telephonyManager.getDeviceId();
			if(id != null){
				// 15位长度的十进制码
				if(Pattern.compile("\\d{15}").matcher(id).matches()){
					
				}
				// MEID，14位16进制码或十进制码(11)
				// ESN，8位16进制数x(8)
				else if(Pattern.compile("[A-F][0-9A-F]{13}",Pattern.CASE_INSENSITIVE)
						.matcher(id).matches() || Pattern
						.compile("([0-9A-F]{8})|\\d{11}",Pattern.CASE_INSENSITIVE)
						.matcher(id).matches()){
				}
				else{
					// The replacement is 15 random decimal digits, seeded from nanoTime, so it
					// differs on every call.
					Random random = new Random(System.nanoTime());
					StringBuffer sb = new StringBuffer();
					for(int i=0;i<15;i++) {
						int k2 = Math.abs(random.nextInt()) % 10;
						String str2 = String.valueOf(k2);
						sb.append(str2);
					}
					id = sb.toString();
				}
			}
			return id;
		}
		else{
			return null;
		}
	}
		
	/**
	 * 获取手机的网络类型，没有TelephonyManager时返回2。
	 */
	public final int getNetworkType(){
		return (telephonyManager == null) ? 2 : telephonyManager.getNetworkType();
	}
	
	/**
	 * 获取接入点类型：没有ConnectivityManager时返回0，没有活动网络时返回-1，
	 * 否则返回活动网络的类型。
	 */
	public final int getActiveNetworkType(){
		if(connectivityManager == null){
			return 0;
		}
		else
		{
			// getActiveNetworkInfo is called twice, once for the null check and again for the
			// type.
			return connectivityManager.getActiveNetworkInfo() != null ? 
					connectivityManager.getActiveNetworkInfo().getType() : -1;
		}
	}
}
