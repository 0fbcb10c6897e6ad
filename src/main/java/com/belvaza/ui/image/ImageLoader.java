package com.belvaza.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * 本地图片加载：按路径缓存解码后的图片，未缓存时在后台解码（长边不超过2048像素）后回调
 */
class ImageLoader {

	private static final int MAX_SIZE = 2048;

	private static ImageLoader instance;

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4);

	private ImageLoader() {
	}

	static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * 已缓存时直接返回；否则返回null，解码完成后回调listener
	 */
	Bitmap loadBitmap(String path, BitmapLoadListener listener) {
		Bitmap bitmap = cache.get(path);
		if (bitmap == null) {
			new DecodeTask(path, listener).execute();
		}
		return bitmap;
	}

	void release() {
		cache.evictAll();
	}

	static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	private class DecodeTask extends AsyncTask<Void, Void, Bitmap> {

		final String path;
		final BitmapLoadListener listener;

		DecodeTask(String path, BitmapLoadListener listener) {
			this.path = path;
			this.listener = listener;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return decode(path);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				cache.put(path, bitmap);
			}
			listener.onBitmapLoaded(bitmap);
		}
	}
}
