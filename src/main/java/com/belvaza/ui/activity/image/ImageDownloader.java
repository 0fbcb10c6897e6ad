/*
 * Fetches an image by URL through a Volley ImageLoader and writes it as a full-quality JPEG to a
 * new file in the app's temp directory. It reports the file path or a failure through the
 * callback. A URL that is not http, or a null loader, fails at once without a request.
 */
package com.belvaza.ui.activity.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.ImageUtil;
import com.belvaza.utils.UiUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ImageDownloader {

	private final ImageDownloadCallback callback;
	private final Context context;
	
	public ImageDownloader(Context context,ImageDownloadCallback callback){
		this.callback = callback;
		this.context = context;
	}
	
	public void downloadImage(String url,ImageLoader imageLoader){
		if(!UiUtils.isHttpUrl(url)
				|| imageLoader == null){
			callback.onFailure();
			return;
		}
		// Volley may call onResponse first with isImmediate true and no bitmap on a cache miss,
		// and later again with the loaded image.
		imageLoader.get(url, new ImageDownloadListener());
	}
	
	class ImageDownloadListener implements ImageLoader.ImageListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			callback.onFailure();
		}

		@Override
		public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
			if(response == null
					|| response.getBitmap() == null){//未获取到图片信息
				// An empty response is ignored with no callback, leaving the outcome to a later
				// response or an error.
				return;
			}
			
			// The generated file name is appended directly to the temp directory string, with no
			// separator added here.
			File m2dImage = new File(SystemApplication.getTempDirectory() + ImageUtil.createImageFileName());
			boolean isSuccess = false;
			try {
				FileOutputStream out = new FileOutputStream(m2dImage);
				Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
				// compress returns false when encoding fails, which leads to onFailure below.
				isSuccess = response.getBitmap().compress(format, 100, out);
				if(isSuccess){
					callback.onSuccess(m2dImage.getAbsolutePath());
					return;
				}
			} catch (FileNotFoundException e) {
				isSuccess = false;
			}
			// Reached after a failed compress or a missing file; a successful write has already
			// returned.
			if(!isSuccess){
				callback.onFailure();
			}
		}
		
	}
	
	public static interface ImageDownloadCallback{
		public void onSuccess(String imgFilePath);
		public void onFailure();
	}
	
}
