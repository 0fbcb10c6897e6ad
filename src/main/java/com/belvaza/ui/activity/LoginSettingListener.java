/*
 * Saves a custom remote server from the login configuration dialog, or turns the remote server
 * off, and then closes the dialog.
 */
package com.belvaza.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beldatix.app.support.ApplicationPreference;

/**
 * Same rules as the splash settings listener. An empty field or a non-numeric port keeps
 * the dialog open.
 */
class LoginSettingListener implements OnClickListener {

	final LoginActivityNew activity;
	final CheckBox checkBox;
	final EditText hostInput;
	final EditText portInput;
	final ApplicationPreference preference;
	
	LoginSettingListener(LoginActivityNew activity, CheckBox checkBox, EditText hostInput, EditText portInput, ApplicationPreference preference) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.hostInput = hostInput;
		this.portInput = portInput;
		this.preference = preference;
	}
	
	@Override
	public void onClick(View v) {
		// Checked means the typed host and port are used. Unchecked only disables the remote
		// server and leaves the stored host and port as they are.
		if (checkBox.isChecked()) {
			String host = hostInput.getEditableText().toString();
			String port = portInput.getEditableText().toString();
			
			if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
				activity.showToastMessage("设置不能为空");
				return;		
			}
			
			Integer portNumber;
			try {
				// For example, "8080" becomes 8080, while "80a" throws, shows the toast and leaves
				// every preference unchanged.
				portNumber = Integer.valueOf(port);
			} catch (NumberFormatException e) {
				activity.showToastMessage("端口必须为数字");
				return;
			}
			
			// The service name is fixed to "campus". Position -1 is not an index in the URL list,
			// so the stored address no longer points at a list entry.
			preference.setRemoteAvailable(true);
			preference.setRemoteIp(host);
			preference.setRemoteService("campus");
			preference.setRemotePort(portNumber);
			preference.setRemoteIpPosition(-1);
			// The values are only stored here, and the toast asks the user to restart the client.
			activity.showToastMessage("请重启客户端~");
		} else {
			preference.setRemoteAvailable(false);
		}
		
		activity.configDialog.dismiss();
	}

}
