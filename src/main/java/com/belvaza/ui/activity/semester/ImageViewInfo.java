/*
 * Records where an ImageView's picture sits on screen and its size in pixels, with optional
 * thumbnail and full-size URIs, and carries these values across a Parcel. The measuring
 * constructor reads the view's location, size and image matrix, so the view has to be laid out
 * first.
 */
package com.belvaza.ui.activity.semester;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

public class ImageViewInfo implements Parcelable {

	/**
	 * 获取图片在屏幕中的位置和大小
	 */
	public ImageViewInfo(ImageView iv) {
		int[] location = new int[2];
		iv.getLocationOnScreen(location);
		// With no drawable, the box is the view's content area inside its padding.
		if(iv.getDrawable() == null) {
			screenX = location[0] + iv.getPaddingLeft();
			screenY = location[1] + iv.getPaddingTop();
			width = iv.getWidth() - iv.getPaddingLeft() - iv.getPaddingRight();
			height = iv.getHeight() - iv.getPaddingTop() - iv.getPaddingBottom();
		} else {
			int dw = iv.getDrawable().getBounds().width();
			int dh = iv.getDrawable().getBounds().height();
			int w = iv.getDrawable().getIntrinsicWidth();
			int h = iv.getDrawable().getIntrinsicHeight();
			int sw = iv.getWidth() - iv.getPaddingLeft() - iv.getPaddingRight();
			int sh = iv.getHeight() - iv.getPaddingTop() - iv.getPaddingBottom();
			// The whole content area is used when the drawable's intrinsic size already equals it,
			// when that size is unknown (zero or below), or for FIT_XY. In this case the origin is
			// the view's corner, without padding.
			if(w >= 0 && sw == w && h >= 0 && sh == h || w <= 0 || h <= 0
					|| iv.getScaleType() == ImageView.ScaleType.FIT_XY) {
				width = sw;
				height = sh;
				screenX = location[0];
				screenY = location[1];
			} else {
				// Otherwise the displayed size comes from the matrix scale entries, index 0 for x
				// and index 4 for y.
				Matrix matrix = iv.getImageMatrix();
				float[] v = new float[10];
				matrix.getValues(v);
				int left = 0;
				int top = 0;
				float scaleX = v[0];
				float scaleY = v[4];
				// When the scaled image is narrower than the view, it is treated as centred. For a
				// content width of 300, a drawable 200 wide and scale 1, left is (300 - 200) / 2 =
				// 50 plus the left padding.
				if(dw * scaleX < iv.getWidth()) {
					left = (int) ((sw - dw * scaleX) / 2f) + iv.getPaddingLeft();
				}
				if(dh * scaleY < iv.getHeight()) {
					top = (int) ((sh - dh * scaleY) / 2f + iv.getPaddingTop());
				}
				screenX = left + location[0];
				screenY = location[1] + top;
				width = (int) (dw * scaleX);
				height = (int) (dh * scaleY);
			}
		}
	}
	
	public ImageViewInfo() {
		
	}
	
	public ImageViewInfo(ImageView iv, Uri thumbUri, Uri originalUri) {
		this(iv);
		this.thumbUri = thumbUri;
		this.originalUri = originalUri;
	}
	
	public static final Parcelable.Creator<ImageViewInfo> CREATOR =
        new ImageViewInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in ImageViewInfoCreator.readInfo.
		dest.writeInt(screenX);
		dest.writeInt(screenY);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeParcelable(thumbUri, flags);
		dest.writeParcelable(originalUri, flags);
	}
	
	public int screenX;
	public int screenY;

    public int width;
    public int height;
    
    public Uri thumbUri;
    public Uri originalUri;

}
