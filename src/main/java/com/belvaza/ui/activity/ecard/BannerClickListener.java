/*
 * On a banner tap, takes the banner that the manager currently holds and passes it to the activity
 * to open.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;

import com.belvaza.ui.activity.ecard.showbanner.ChargeBannerManager;
import com.belvaza.ui.activity.ecard.showbanner.ChargeSucessBannerResult;

class BannerClickListener implements View.OnClickListener {
	final EcardChargeSuccessActivity activity;
	final ChargeBannerManager bannerProvider;

	BannerClickListener(EcardChargeSuccessActivity activity,
			ChargeBannerManager bannerProvider) {
		this.activity = activity;
		this.bannerProvider = bannerProvider;
	}

	@Override
	public void onClick(View v) {
		ChargeSucessBannerResult result = this.bannerProvider
				.getCachedBanner();

		// The activity decides how to open the result; this listener keeps no banner state of its
		// own.
		this.activity.openBanner(result);
	}
}
