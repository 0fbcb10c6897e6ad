/*
 * Before the first draw, sets the image's layout height to one third of its measured width, e.g.
 * 900 px wide gives 300 px high; the flag limits this to a single pass.
 */
package com.belvaza.ui.activity.ecard;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

class ImageHeightListener implements ViewTreeObserver.OnPreDrawListener {
	final EcardChargeSuccessActivity activity;
	final ImageView imageView;
	boolean sized;

	ImageHeightListener(EcardChargeSuccessActivity activity, ImageView view) {
		this.activity = activity;
		this.imageView = view;
	}

	@Override
	public boolean onPreDraw() {
		if (!this.sized) {
			this.imageView.getMeasuredHeight();
			int measuredWidth = this.imageView.getMeasuredWidth();
			this.imageView.getLayoutParams().height = (measuredWidth / 3);
			this.sized = true;
		}

		return true;
	}
}
