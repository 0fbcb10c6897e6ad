/*
 * Serializable wrapper that serializes itself to JSON with fastjson, carrying one nested H5Info
 * whose platform, app name and package name come only from field initializers.
 */
package net.drarara.pay.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class SceneInfo implements Serializable{
	private H5Info h5_info;

	public static class H5Info{
		private String platform = "android";
		private String app_name = "示例应用";
		private String package_name = "com.demo.mobile.app";

		public String getPlatform() {
			return platform;
		}

		public String getApp_name() {
			return app_name;
		}

		public String getPackage_name() {
			return package_name;
		}
	}

	public H5Info getH5_info() {
		return h5_info;
	}

	public void setH5_info(H5Info h5_info) {
		this.h5_info = h5_info;
	}
	@Override
	public String toString(){
		// Replaces any h5_info set earlier with a new default instance, so toString always emits
		// the default values and also changes this object.
		setH5_info(new H5Info());
		return JSON.toJSONString(this);
	}
}
