/*
 * Spinner listener for the server choice dialog. The selected position picks an entry from the
 * urls string array, fills the URL input with it and stores the position in preferences.
 */
package com.belvaza.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;

/**
 * 服务器选择监听器 - 用于SplashNewActivity
 */
class SplashServerSelectListener implements AdapterView.OnItemSelectedListener {
    final SplashNewActivity activity;
    final EditText urlInput;
    final ApplicationPreference preference;
    
    SplashServerSelectListener(SplashNewActivity activity, EditText urlInput, ApplicationPreference preference) {
        this.activity = activity;
        this.urlInput = urlInput;
        this.preference = preference;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) view).setTextColor(0);
        String[] urls = activity.getResources().getStringArray(R.array.urls);
        // The position indexes the urls array directly, so the spinner entries must match it in
        // order and count; e.g. position 2 writes the third URL and saves 2.
        String selectedUrl = urls[position];
        urlInput.setText(selectedUrl);
        // Storing the position, not the URL text, ties the saved choice to the array order.
        preference.setRemoteIpPosition(position);
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
