package com.belvaza.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beldatix.app.support.ApplicationPreference;

/**
 * Applies the server settings from the splash config dialog. With the box unchecked it only turns
 * the remote server off. Either way the dialog closes, unless a field is empty or the port is not a valid number.
 */
class SplashSettingListener implements OnClickListener {

	final SplashNewActivity activity;
	final CheckBox checkBox;
	final EditText hostInput;
	final EditText portInput;
	final ApplicationPreference preference;

	SplashSettingListener(SplashNewActivity activity, CheckBox checkBox, EditText hostInput, EditText portInput,
			ApplicationPreference preference) {
		this.activity = activity;
		this.checkBox = checkBox;
		this.hostInput = hostInput;
		this.portInput = portInput;
		this.preference = preference;
	}

	@Override
	public void onClick(View v) {
		if (checkBox.isChecked()) {
			String host = hostInput.getEditableText().toString();
			String port = portInput.getEditableText().toString();

			// Both fields must be non-empty. On failure the dialog stays open so the user can
			// correct the input.
			if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
				activity.showToastMessage("设置不能为空");
				return;
			}

			// Integer.valueOf throws NumberFormatException on non-numeric text, and the empty
			// check above does not guard against that, so the dialog stays open in that case too.
			Integer remotePort;
			try {
				remotePort = Integer.valueOf(port);
			} catch (NumberFormatException e) {
				activity.showToastMessage("端口格式不正确");
				return;
			}

			preference.setRemoteAvailable(true);
			preference.setRemoteIp(host);
			preference.setRemoteService("campus");
			preference.setRemotePort(remotePort);
			// A position of -1 marks the address as typed in by hand rather than picked from a
			// list.
			preference.setRemoteIpPosition(-1);
			activity.showToastMessage("请重启客户端~");
		} else {
			preference.setRemoteAvailable(false);
		}

		activity.configDialog.dismiss();
	}
}
