/*
 * Confirm-button handler for NetworkConfigDialog. In remote mode it validates the typed address
 * and port and then stores them, the HTTPS flag and the service name in ApplicationPreference.
 * Otherwise it only switches remote mode off. On a validation failure it shows a toast and returns
 * with the dialog still open; each other path ends by dismissing the owner's dialog.
 */
package com.belvaza.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beldatix.app.support.ApplicationPreference;

class ConfirmClickListener implements View.OnClickListener {
	final CheckBox isRemoteBox;
	final EditText ipText;
	final EditText portText;
	final CheckBox cbHttps;
	final ApplicationPreference ap;
	final NetworkConfigDialog owner;

	ConfirmClickListener(NetworkConfigDialog owner, CheckBox isRemoteBox, EditText ipText, EditText portText, CheckBox cbHttps,
			ApplicationPreference ap) {
		this.owner = owner;
		this.isRemoteBox = isRemoteBox;
		this.ipText = ipText;
		this.portText = portText;
		this.cbHttps = cbHttps;
		this.ap = ap;
	}

	@Override
	public void onClick(View v) {

		if(isRemoteBox.isChecked()) {
			String ip = ipText.getEditableText().toString();
			String port = portText.getEditableText().toString();
			boolean isHttps = cbHttps.isChecked();
			
			// Empty fields stop the handler before any preference is written, so a half-filled
			// form changes nothing.
			if(TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
				owner.showToast("设置不能为空");
				return;
			}
			Integer portNum;
			try {
				// Any text Integer.valueOf accepts passes, including zero or a signed value such
				// as "-5". Text with spaces, letters or a value beyond the int range goes to the
				// catch.
				portNum = Integer.valueOf(port);
			} catch (NumberFormatException e) {
				owner.showToast("端口格式不正确");
				return;
			}
			ap.setRemoteAvailable(true);
			ap.setRemoteIp(ip);
			ap.setRemoteService("campus");
			// The port is parsed above, before any setting is stored.
			ap.setRemotePort(portNum);
			ap.setRemoteHttps(isHttps);
			
			owner.showToast("请重启客户端~");
		} else {
			// Only the flag is cleared; the stored address, port and HTTPS setting stay as they
			// were.
			ap.setRemoteAvailable(false);
		}
		
		owner.dialog.dismiss();
		
	}

}
