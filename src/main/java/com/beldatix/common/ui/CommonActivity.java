/*
 * Swipe-back activity that tracks its own destroyed state for isDestroyed and builds a managed
 * full-screen message dialog for id 4369. onCreateDialog builds that dialog from the "message"
 * entry of its arguments, and onPrepareDialog refreshes the text each time the reused dialog is
 * shown. An empty message hides the text view.
 */
package com.beldatix.common.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarara.jinmifeng.ncp.R;
import com.beldatix.common.utils.Compatibility;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.ui.activity.WXSwipeBackActivity;

public class CommonActivity extends WXSwipeBackActivity {

	/**
	 * Activity是否已被销毁，API 17以下或系统方法不可用时使用此字段。<br/>
	 * 当onDestroy()调用的时候会被设置为true
	 */
	boolean destroyed = false;
	
	@TargetApi(17)
	@Override
	public boolean isDestroyed() {
		// API 17起才提供
		if(Compatibility.isSdkAtLeast(17)){
			try {
				return super.isDestroyed();
			} catch (NoSuchMethodError e) {
				return destroyed;
			}
		}
		return destroyed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();		
		// Set after super.onDestroy, so the fallback isDestroyed still reports false during the
		// superclass's teardown.
		destroyed = true;
	};

	@TargetApi(8)
	@Override
	protected Dialog onCreateDialog(int id) {
		// Below API 8, routing to the two-argument overload with an empty Bundle still builds the
		// custom dialog, just without a message.
		if(Compatibility.isSdkAtLeast(8))
			return super.onCreateDialog(id);
		else
			return onCreateDialog(id,new Bundle());		
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;
		switch (id) {
		default:
			dialog = super.onCreateDialog(id);
			break;			
		case 4369:
			dialog = new Dialog(this, R.style.Dialog_Fullscreen);
			dialog.setContentView(R.layout.dialog);
			String message = args.getString("message");
			TextView tmsg = (TextView) dialog
					.findViewById(R.id.tv_message);
			if(StringUtils.isNotEmpty(message)){
				tmsg.setVisibility(View.VISIBLE);
				tmsg.setText(message);
			}
			else{							
				tmsg.setVisibility(View.GONE);				
			}
			break;			
		}		
		
		return dialog;
	}

	@TargetApi(8)
	@Override
	protected void onPrepareDialog(int id,Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		switch(id){
		case 4369:
			String message = args.getString("message");
			TextView tmsg = (TextView) dialog
					.findViewById(R.id.tv_message);
			if(StringUtils.isNotEmpty(message)){
				tmsg.setVisibility(View.VISIBLE);
				tmsg.setText(message);
			}
			else{
				
				tmsg.setVisibility(View.GONE);
				
			}
			break;
		}	
	}
	
	
}
