/*
 * Reacts to taps on the card home grid: it looks up the tapped sub-app by position, and only an
 * entry whose name equals the NFC label string opens the NFC screen.
 */
package com.belvaza.ui.activity.ecard;

import android.view.View;
import android.widget.AdapterView;

import com.drarara.jinmifeng.ncp.R;
import com.belvaza.rest.entities.index.SubApp;

/**
 * 点击一卡通子应用入口
 * 
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {

	final EcardHomeActivity activity;

	HomeItemClickListener(EcardHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		SubApp item = (SubApp) activity.appAdapter.getItems().get(i);
		if (activity.getString(R.string.ecard_home_nfc).equals(item.getName())) {
			// 打开nfc界面
			activity.openActivity(EcardNfcActivity.class);
		}
	}
}
