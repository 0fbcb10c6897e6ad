/*
 * Lazily measures the display once and then serves its pixel size, along with a text size scaled
 * from a 480x800 design. The first getInstance call measures and sets the static initialized flag;
 * later calls ignore their Display argument. The scale is the smaller of the width and height
 * ratios against the design size, and it multiplies the base text size of 12.
 */
package com.beldatix.common;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.beldatix.common.utils.DebugUtil;

import java.lang.reflect.Method;

/**
 * 获取和保存当前手机屏幕尺寸的单例类
 * 
 */
public class ScreenMetrics {

	private final static ScreenMetrics instance = new ScreenMetrics();
	
	private static boolean initialized = false;
	
	private int width;
	
	private int height;

	private float scale;
	
	/**
	 * 获取唯一实例
	 * @param display 显示器对象
	 */
	public final static ScreenMetrics getInstance(Display display) {
		if(!initialized){
			instance.measureDisplay(display);
			initialized = true;
		}
		
		return instance;
	}

	@SuppressWarnings("deprecation")
	private void measureDisplay(Display display) {
		int apiVersion = Build.VERSION.SDK_INT;
		
		final DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
		if(dm != null) {
			this.width = dm.widthPixels;
			
			// API 13~16通过反射获取屏幕高度
			if(apiVersion >= 13 && apiVersion <= 16){
				if(apiVersion == 13){
					try {
						Method mGetRawH = display.getClass().getMethod("getRealHeight");
						this.height = (Integer) mGetRawH.invoke(display);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(apiVersion > 13){
					try {
						Method mGetRawH = display.getClass().getMethod("getRawHeight");
						this.height = (Integer) mGetRawH.invoke(display);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
					
			}else{
				this.height = dm.heightPixels;
			}
		}
		// Worked example: 720x1280 gives min(1.5, 1.6) = 1.5, so textSize becomes round(12 * 1.5)
		// = 18.
		scale = Math.min((float)width / designWidth, (float)height / designHeight);
		textSize = Math.round(textSize * scale);
		DebugUtil.log("-----------屏幕尺寸: " + width + "\t," + height + ", textSize = " + textSize);
	}
	
	/**
	 * 获取屏幕宽度
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * 获取屏幕高度
	 */
	public int getHeight() {
		return height;
	}
	
	private final int designWidth = 480;
	private final int designHeight = 800;

	private int textSize = 12;
	
	public int getTextSize(){
		return textSize;
	}

	/**
	 * Starting at the design size means the scale is 1 if the display is never measured.
	 */
	private ScreenMetrics() {
		width = designWidth;
		height = designHeight;
	}
}
