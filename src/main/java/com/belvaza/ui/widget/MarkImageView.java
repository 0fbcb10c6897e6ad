/*
 * Draws a drawable resource as a mark on top of whatever image the view shows, after the normal
 * image drawing. The constructor reads the enable flag, position code, resource id and scale from
 * styled attributes. The setters change these values and call invalidate so that onDraw runs
 * again. onDraw places the mark at one of five positions. The top-right case first runs
 * updateMarkOffsets so the mark follows the scaled image rather than the view edge. A disabled
 * flag or a resource id of -1 skips the mark.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drarara.jinmifeng.ncp.R;

/**
 * 
 * 水印图片
 */
public class MarkImageView extends ImageView {
	/**
	 * Gap in pixels between the view edge and the displayed image; onDraw subtracts it from the
	 * canvas width for the top-right mark. It is recomputed on each such draw.
	 */
	private int rightOffset;//右边的偏移量
	private int topOffset;//顶部的偏移量
	/**
	 * For positions 0, 2 and 3 this is a fraction of the canvas size; for positions 1 and 4 it is
	 * a fraction of the mark's intrinsic size.
	 */
	private float scale = 0.35F;//图片的缩放比例
	private boolean markEnabled = true;//标识是否启用水印图片
	/**
	 * Codes: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, 4 center; any other value is
	 * drawn like 3.
	 */
	private int position = 3;//水印位置
	private int markResId;//水印图片res

	public MarkImageView(Context context) {
		this(context, null);
	}

	public MarkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ma = context.obtainStyledAttributes(attrs, R.styleable.markImageView);
		// Indices are positions within the markImageView styleable array; without the attribute
		// the flag becomes false, replacing the field's initial true.
		markEnabled = ma.getBoolean(3, false);
		position = ma.getInteger(0, 3);
		// -1 means no mark; onDraw returns early on it.
		markResId = ma.getResourceId(1, -1);
		scale = ma.getFloat(2, 0.35F);
		ma.recycle();
	}

	/**
	 * Finds where the displayed image begins inside the view so a mark can sit at the image's
	 * top-right corner instead of the view's. With no drawable set, both offsets stay zero.
	 */
	private void updateMarkOffsets() {
		rightOffset = 0;
		topOffset = 0;
		if (getDrawable() == null) return;
		int wbounds = getDrawable().getBounds().width();
		int hbounds = getDrawable().getBounds().height();
		int wintrinsic = getDrawable().getIntrinsicWidth();
		int hintrinsic = getDrawable().getIntrinsicHeight();
		int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// True only when the drawable reports a negative intrinsic height, meaning it has no
		// intrinsic size; the intrinsic sizes are then used directly instead of the image matrix.
		boolean fits = hintrinsic < 0;

		if (wintrinsic <= 0) {
			rightOffset = 0;
			topOffset = 0;
		}
		if (hintrinsic <= 0) {
			rightOffset = 0;
			topOffset = 0;
		}
		if (ScaleType.FIT_XY == getScaleType()) {
			rightOffset = 0;
			topOffset = 0;
		}
		if (fits) {
			if (wintrinsic < getWidth()) {
				rightOffset = (int) ((float) (availableWidth - wintrinsic) / 2.0F) + getPaddingLeft();
			}
			if (hintrinsic < getHeight()) {
				topOffset = (int) ((float) (availableHeight - hintrinsic) / 2.0F + getPaddingTop());
			}
		} else {
			// The image matrix is the one ImageView built for the current scale type; drawable
			// bounds times its scale entries give the on-screen image size. Example: bounds width
			// 200, sx 1.5 gives 300 px; in a 400 px view with no padding, rightOffset = (400 -
			// 300) / 2 = 50.
			Matrix imageMatrix = getImageMatrix();
			// Matrix.getValues needs at least nine entries.
			float[] values = new float[10];
			imageMatrix.getValues(values);
			float sx = values[Matrix.MSCALE_X];
			float sy = values[Matrix.MSCALE_Y];
			if (wbounds * sx < getWidth()) {
				rightOffset = (int) ((float) (availableWidth - wbounds * sx) / 2.0F) + getPaddingLeft();
			}
			// When the scaled image is at least as tall as the view, topOffset stays 0.
			if (hbounds * sy >= getHeight()) {
				// already larger - draw to top
			} else {
				// draw vertically centered
				topOffset = (int) ((float) (availableHeight - hbounds * sy) / 2.0F + getPaddingTop());
			}
		}
	}

	public void setMarkResId(int resId) {
		// Any non-positive id is stored as -1, which turns the mark off.
		if (resId > 0) {
			markResId = resId;
			invalidate();
		} else {
			markResId = -1;
			invalidate();
		}
	}

	public void setSmallMark(boolean isSmall) {
		// Passing false leaves the current scale unchanged, so 0.25 stays once set.
		if (isSmall) {
			scale = 0.25F;
		}
		invalidate();
	}

	public void setMarkEnabled(boolean enabled) {
		// Redraws only when the flag actually changes.
		if (markEnabled != enabled) {
			markEnabled = enabled;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The mark is drawn after super.onDraw so it lies over the image.
		super.onDraw(canvas);
		if (!markEnabled || markResId == -1) return;
		int height = canvas.getHeight();
		int width = canvas.getWidth();
		Drawable markDraw = getContext().getResources().getDrawable(markResId);
		switch (position) {
			case 4:// 中心
				// Center: size is intrinsic size times scale. Example: intrinsic 100x60, scale
				// 0.35 gives 35x21; on a 400x300 canvas left = 182, top = 139.
				int w = (int) ((float) markDraw.getIntrinsicWidth() * scale);
				int h = (int) ((float) markDraw.getIntrinsicHeight() * scale);
				int left = (int) ((float) (width - w) / 2.0F);
				int top = (int) ((float) (height - h) / 2.0F);
				int right = left + w;
				int bottom = top + h;
				markDraw.setBounds(left, top, right, bottom);
				break;
			case 0:// 左上角
				left = 0;
				top = 0;
				// Top-left stretches the mark to a scale fraction of the canvas and ignores its
				// aspect ratio.
				right = (int) ((float) width * scale);
				bottom = (int) ((float) height * scale);
				markDraw.setBounds(left, top, right, bottom);
				break;
			case 1:// 右上角
				// Offsets must be fresh for the current drawable and view size before they are
				// used below.
				updateMarkOffsets();
				right = width - rightOffset;
				int markWidth = (int) ((float) markDraw.getIntrinsicWidth() * scale);
				left = right - markWidth;
				bottom = (int) ((float) markDraw.getIntrinsicHeight() * scale) + topOffset;
				top = topOffset;
				markDraw.setBounds(left, top, right, bottom);
				break;
			case 2:// 左下角
				right = (int) ((float) width * scale);
				// Example: height 200, scale 0.35 gives top = 130, so the mark fills the bottom 70
				// px.
				top = (int) ((float) height * (1f - scale));
				left = 0;
				bottom = height;
				markDraw.setBounds(left, top, right, bottom);
				break;
			case 3:// 右下角
				right = width;
				top = (int) (((float) height) * (1f - scale));
				left = (int) (((float) width) * (1f - scale));
				bottom = height;
				markDraw.setBounds(left, top, right, bottom);
				break;
			// Unknown codes fall back to the bottom-right layout.
			default:
				// 右下角
				right = width;
				top = (int) (((float) height) * (1f - scale));
				left = (int) (((float) width) * (1f - scale));
				bottom = height;
				markDraw.setBounds(left, top, right, bottom);
				break;
		}
		markDraw.draw(canvas);
	}

}
