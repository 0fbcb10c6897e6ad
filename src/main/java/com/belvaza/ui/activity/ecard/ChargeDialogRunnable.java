/*
 * Creates the activity's pay dialog manager, records a use of the current pay method, and, when a
 * dialog is cached, updates a per-day counter in preferences before showing the dialog. The
 * counter restarts at 1 whenever the stored date differs from today's formatted date.
 */
package com.belvaza.ui.activity.ecard;

import java.util.Calendar;

import com.belvaza.ui.activity.ecard.showpaydialog.ChargeDialogManager;
import com.belvaza.utils.LogUtils2;

class ChargeDialogRunnable implements Runnable {
	final EcardChargeSuccessActivity activity;

	ChargeDialogRunnable(EcardChargeSuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.payDialog = new ChargeDialogManager();
		String paywayId = activity.getIntent().getStringExtra("paywayId");
		activity.payDialog.recordDailyCount(paywayId);

		if (activity.payDialog.hasCachedDialog()) {
			String lastTime = activity.preference.getPaySuccessDialogDate();
			String currentTime = activity.dateFormat.format(Calendar
					.getInstance().getTime());
			// Same day: the count goes up by one, e.g. a stored 2 becomes 3. A null or older date
			// starts a new day at 1.
			if ((lastTime != null) && lastTime.equals(currentTime)) {
				int count = activity.preference.getPaySuccessDialogCount();
				activity.preference.setPaySuccessDialogCount(count + 1);
				LogUtils2.log("充值弹窗次数=" + (count + 1));
			} else {
				activity.preference.setPaySuccessDialogDate(currentTime);
				activity.preference.setPaySuccessDialogCount(1);
				LogUtils2.log("充值弹窗次数=" + 1);
			}

			activity.payDialog.showDialog(activity);
		}
	}
}
