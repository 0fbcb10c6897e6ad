/*
 * Dialog for choosing between local and remote connection settings. It wraps a MessageDialog2
 * whose center content is the network config layout. Setup reads ApplicationPreference to
 * pre-check the remote box and to refill the address, port, HTTPS flag and spinner position. It
 * then wires ConfirmClickListener to validate and store the form, and UrlSelectedListener to copy
 * a picked URL into the address field. Both listeners reach back through the package-private
 * dialog field and showToast.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;

/**
 * 配置网络连接对话框
 */
public class NetworkConfigDialog {

    Context context;

    /**
     * Package-private so that ConfirmClickListener can dismiss it after saving.
     */
    MessageDialog2 dialog;

    private View contentView;

	public NetworkConfigDialog(Context context){
		this.context = context;
		this.initDialog();
	}

    final void showToast(String msg) {
        ToastHelper.show(context, msg);
    }

	private void initDialog() {
        // initDialog runs only from the constructor, so this branch builds the dialog on that
        // single call.
        if (dialog == null) { 
            dialog = new MessageDialog2(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(R.layout.layout_config_network, null);
            dialog.setCustomView(contentView);
            dialog.setTitleText("配置网络");
        }
        final EditText ipText = (EditText)contentView.findViewById(R.id.config_netWork_ip);
        final EditText portText = (EditText)contentView.findViewById(R.id.config_netWork_port);
        final CheckBox isRemoteBox = (CheckBox) contentView.findViewById(R.id.isRemoteService);
        final CheckBox cbHttps = (CheckBox) contentView.findViewById(R.id.cbHttps);
        
        // The preference object comes from the application's bean factory and is shared with both
        // listeners, which write to it directly.
        final ApplicationPreference ap = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        if(ap.isRemoteAvailable()) {
        	isRemoteBox.setChecked(true);
        	String ip = ap.getRemoteIp();
        	int port = ap.getRemotePort();
        	// The fields are filled only with a usable pair: a non-empty address together with a
        	// positive port.
        	if(!TextUtils.isEmpty(ip) && port > 0) {
        		ipText.setText(ip);
        		portText.setText(String.valueOf(port));
        	}
        	cbHttps.setChecked(ap.isRemoteHttps());
        }
        dialog.setHeadDividerHidden(true);
        // The positive-button slot holds the cancel label and only dismisses. Saving is attached
        // to the negative-button slot below.
        dialog.setPositiveButton("取消", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
        dialog.setNegativeButton("确定", new ConfirmClickListener(this, isRemoteBox, ipText, portText, cbHttps, ap));
        
        Spinner spinner = (Spinner) contentView.findViewById(R.id.spinner);
        // The saved spinner position is restored only in remote mode; otherwise the spinner keeps
        // its default item.
        if(isRemoteBox.isChecked()) {
        	spinner.setSelection(ap.getRemoteIpPosition());
        }
        spinner.setOnItemSelectedListener(new UrlSelectedListener(this, ipText, ap));
	}
	
    public void show() {
		dialog.show();
	}

}
