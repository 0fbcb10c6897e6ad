package com.belvaza.utils;

import android.content.Context;

import com.belvaza.db.HomeCacheStore;

/**
 * 登录用户的缓存数据（首页信息）：setLoaded(false)后reload()清除缓存，下次进入首页时重新从网络拉取
 */
public class CacheDataUtils {

	private final Context context;
	private boolean loaded = true;

	public CacheDataUtils(Context context) {
		this.context = context;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public void reload() {
		if (!loaded) {
			HomeCacheStore.getInstance().saveIndexCache("");
			loaded = true;
		}
	}
}
