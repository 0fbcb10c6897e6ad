/*
 * Extends a GIF-capable image view to load its drawable from a URL through the app's shared Volley
 * request queue. loadImageUrl records the requested URL and queues an ImageRequest. The success
 * listener applies a result only when its URL equals the latest requested one, so an earlier
 * response that arrives late cannot replace a newer image. Errors are ignored, and the current
 * drawable stays in place.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldatix.app.support.BaseApp;
import com.belvaza.rest.task.ImageRequest;

import pl.droidsonroids.gif.GifImageView;

/**
 * 
 * gif图片
 */
public class NetworkGifImageView extends GifImageView {
	private int leftOffset;
	private int topOffset;
	private String imageUrl;

	public NetworkGifImageView(Context context) {
		super(context);
	}

	public NetworkGifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkGifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets offsets only when the intrinsic width fits, meaning it is negative or equal to the
	 * available width, and the height does not fit; in every other case both stay 0. A drawable
	 * must be set, since getDrawable is dereferenced without a check.
	 */
	private void updateOffsets() {
		leftOffset = 0;
		topOffset = 0;
		getDrawable().getBounds().width();
		getDrawable().getBounds().height();
		int wintrinsic = getDrawable().getIntrinsicWidth();
		int hintrinsic = getDrawable().getIntrinsicHeight();
		int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		boolean widthFits = wintrinsic < 0 || availableWidth == wintrinsic;
		boolean heightFits = hintrinsic < 0 || availableHeight == hintrinsic;
		if (widthFits && !heightFits) {
			if (wintrinsic > 0 && hintrinsic > 0 && ImageView.ScaleType.FIT_XY != getScaleType()) {
				if (wintrinsic < getWidth()) {
					leftOffset = (int) ((float) (availableWidth - wintrinsic) / 2.0F) + getPaddingLeft();
				}
				if (hintrinsic < getHeight()) {
					topOffset = (int) ((float) (availableHeight - hintrinsic) / 2.0F + getPaddingTop());
				}
			} else {
				leftOffset = 0;
				topOffset = 0;
			}
		}
	}

	public void loadImageUrl(String url) {
		// Stored before queuing so the response listener can compare it against the result's URL.
		this.imageUrl = url;
		ImageRequest imageRequest = new ImageRequest(url, new ErrorListener(), new ImageLoadListener());
		BaseApp.getInstance().getRequestQueue().add(imageRequest);
	}

	class ImageLoadListener implements ImageRequest.Listener {
		@Override
		public void onResponse(ImageRequest.ImageResult result) {
			// A response for a URL that has since been replaced is dropped.
			if (result != null && result.url.equals(NetworkGifImageView.this.imageUrl)) {
				NetworkGifImageView.this.setImageDrawable(result.drawable);
			}
		}
	}

	class ErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {

		}
	}
}
