/*
 * Spinner listener in NetworkConfigDialog that puts the chosen entry of the urls string array into
 * the address field and saves the chosen position in ApplicationPreference.
 */
package com.belvaza.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;

class UrlSelectedListener implements AdapterView.OnItemSelectedListener {

	final EditText urlText;
    final ApplicationPreference ap;
    final NetworkConfigDialog owner;

	UrlSelectedListener(NetworkConfigDialog owner,EditText urlText,ApplicationPreference ap) {
		this.owner = owner;
		this.urlText = urlText;
		this.ap = ap;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		((TextView) view).setTextColor(Color.TRANSPARENT);
		// The position indexes the urls array directly, so the array needs at least as many
		// entries as the spinner has items.
		String url = owner.context.getResources().getStringArray(R.array.urls)[position];
		urlText.setText(url);
		// Stored so that NetworkConfigDialog can restore this position the next time it opens in
		// remote mode.
		ap.setRemoteIpPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
