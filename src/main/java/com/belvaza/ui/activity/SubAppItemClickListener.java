/*
 * Opens the tapped item on the sub-app grid. For users with an online card, position 0 is special:
 * it leads to card charging when the card is bound and to card binding when it is not.
 */
package com.belvaza.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.EcardChargePayJineActivity;

class SubAppItemClickListener implements OnItemClickListener {

	final SubAppActivity activity;

	SubAppItemClickListener(SubAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 判断在线卡支付时是否绑卡
		if (activity.loginUser.getIsLineCard() && activity.loginUser.getBindCard()) {
			// Bound online card: the first item opens card charging, and the rest open as
			// sub-apps.
			if (position == 0) {
				Intent intent = new Intent(activity, EcardChargePayJineActivity.class);
				activity.startActivity(intent);
			} else {
				activity.subAppFragment.openApp((SubApp) activity.adapter.getItem(position));
			}
		} else if (activity.loginUser.getIsLineCard() && !activity.loginUser.getBindCard()) {
			// Unbound online card: the first item opens card binding instead of a sub-app.
			if (position == 0) {
				Intent intent = new Intent(activity, EcardBindActivity.class);
				activity.startActivity(intent);
			} else {
				activity.subAppFragment.openApp((SubApp) activity.adapter.getItem(position));
			}
		} else {
			// Without an online card, position 0 is an ordinary sub-app like every other item.
			activity.subAppFragment.openApp((SubApp) activity.adapter.getItem(position));
		}

	}

}
