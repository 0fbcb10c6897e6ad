/*
 * Handles the remind-later button by moving to the next page with NEXT_UPDATE and saving nothing,
 * so the same version is offered at the next check.
 */
package com.beldatix.mobile.app.support;

import android.content.DialogInterface;

class NextPageClickListener implements DialogInterface.OnClickListener {
	final UpdateSupportActivity activity;

	NextPageClickListener(UpdateSupportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.navigatorToNextPage(UpdateSupportActivity.UpdateOption.NEXT_UPDATE);
	}
}
