package com.belvaza.ui.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * 可缩放的图片视图，可直接按网络地址加载图片；显示本地图片时不发起网络加载
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

	private boolean localImage;
	private ImageLoader.ImageContainer imageContainer;

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLocalImage(boolean localImage) {
		this.localImage = localImage;
	}

	/**
	 * 通过Volley的ImageLoader加载网络图片，取到后调用setImageBitmap
	 */
	public void setImageUrl(String url, ImageLoader imageLoader) {
		if (localImage || TextUtils.isEmpty(url)) {
			return;
		}
		if (imageContainer != null) {
			imageContainer.cancelRequest();
		}
		imageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				if (response.getBitmap() != null) {
					setImageBitmap(response.getBitmap());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
}
