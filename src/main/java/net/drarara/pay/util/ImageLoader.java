package net.drarara.pay.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

/**
 * 支付方式图标加载
 */
public class ImageLoader {

	private final DrawableTypeRequest<String> request;
	private int placeholder;

	private ImageLoader(Context context, String url) {
		request = Glide.with(context).load(url);
	}

	public static ImageLoader load(Context context, String url) {
		return new ImageLoader(context, url);
	}

	public ImageLoader prepare() {
		return this;
	}

	public ImageLoader placeholder(int resId) {
		placeholder = resId;
		return this;
	}

	public void into(ImageView imageView) {
		if (placeholder != 0) {
			request.placeholder(placeholder);
		}
		request.into(imageView);
	}
}
