/*
 * Fills the URL field from the urls string array when a spinner item is picked, and stores the
 * chosen index in preferences.
 */
package com.belvaza.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;

class LoginUrlSelectListener implements OnItemSelectedListener {

	final LoginActivityNew activity;
	final EditText urlText;
	final ApplicationPreference preference;
	
	LoginUrlSelectListener(LoginActivityNew activity, EditText urlText, ApplicationPreference preference) {
		this.activity = activity;
		this.urlText = urlText;
		this.preference = preference;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		((TextView)view).setTextColor(Color.TRANSPARENT);
		// The spinner's own label is made transparent, so only the URL field shows the choice.
		// Position indexes the urls array directly, so the adapter must list the same entries in
		// the same order.
		String[] set = activity.getResources().getStringArray(R.array.urls);
		String value = set[position];
		urlText.setText(value);
		// The settings dialog stores -1 here when a host is typed by hand.
		preference.setRemoteIpPosition(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// When nothing is selected, the field and the preference stay unchanged.
		;
	}

}
