/*
 * Shows a one-time tip popup beside the cash-machine layout, placed at the layout's window
 * coordinates. The preference flag is then cleared so the tip does not show again.
 */
package com.belvaza.ui.activity.ecard;

import android.graphics.Point;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.support.UserPreference;
import com.belvaza.utils.PopWindowTipsUtil;

class TipsPopupRunnable implements Runnable {
	final EcardChargeSuccessActivity activity;

	TipsPopupRunnable(EcardChargeSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UserPreference mPref = (UserPreference) BeanFactoryHelper.getBeanFactory().getBean(
				UserPreference.class);
		if (mPref.isOverShowEcardMachine()) {
			int[] locations = new int[2];
			// Window coordinates are only meaningful after layout, so this must run once the view
			// has been laid out.
			this.activity.findMachineLayout.getLocationInWindow(locations);
			PopWindowTipsUtil.showTips(this.activity,
					this.activity.findMachineLayout, new Point(locations[0],
							locations[1]));
			mPref.setOverShowEcardMachine(false);
		}
	}
}
