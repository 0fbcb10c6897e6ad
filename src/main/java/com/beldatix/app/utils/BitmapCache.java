/*
 * Memory cache of bitmaps for Volley's ImageLoader, held in an LruCache sized to one eighth of the
 * VM's maximum heap. Both the cache capacity and each entry's size are counted in KB, so eviction
 * compares like units. For example, a 64 MB heap gives 65536 KB, which makes a cache of 8192 KB.
 */
package com.beldatix.app.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {

	private LruCache<String, Bitmap> cache;

	public BitmapCache() {
		 // 获取最大的运行内存
		int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);
		 // 取最大运行内存的1/8用作缓存的容量
		int cacheSize = maxMemory / 8;
		cache = new MyLruCache(cacheSize);
	}

	/**
	 * 自己实现父类方法来判断图片占据的内存大小
	 */
	class MyLruCache extends LruCache {
		/**
		 * 以给定的容量创建缓存
		 */
		public MyLruCache(int maxSize) {
			super(maxSize);
		}

		/**
		 * Row bytes times height is the bitmap's pixel storage. Integer division floors it, so a
		 * bitmap under 1 KB counts as 0.
		 */
		protected int sizeOfBitmap(String key, Bitmap value) {
			// 与缓存容量一致，以KB为单位
			return value.getRowBytes() * value.getHeight() / 1024;
		}

		@Override
		protected int sizeOf(Object object, Object object2) {
			return sizeOfBitmap((String) object, (Bitmap) object2);
		}
	}

	@Override
	public Bitmap getBitmap(String cacheKey) {
		if (!TextUtils.isEmpty(cacheKey)) {
			return cache.get(cacheKey);
		}
		return null;
	}

	@Override
	public void putBitmap(String cacheKey, Bitmap bitmap) {
		if (cacheKey != null && bitmap != null) {
			// Bitmaps whose getConfig() is null are left out of the cache.
			if (bitmap.getConfig() != null) {
				cache.put(cacheKey, bitmap);
			}
		}
	}
}
