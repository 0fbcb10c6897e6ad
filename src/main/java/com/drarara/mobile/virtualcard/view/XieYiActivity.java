/*
 * Shows the user agreement in a WebView loaded from Constant.URL_XIEYI. The confirm button saves
 * KEY_IS_FIRST as false, starts VirtualCardActivity and closes this screen. The title-bar back
 * button and the back key only close it, without saving the flag.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drarara.mobile.virtualcard.util.Constant;

/** 
 * @ClassName: XieYiActivity 
 * @Description: 协议界面
 */

public class XieYiActivity extends BaseActivity implements View.OnClickListener{

	private TextView tvBarTitle;
	
	private Button btnXieyiOk;
	
	private ImageButton btnBarBack,btnBarRight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(res.getLayoutId("sdk_virtal_card_activity_xieyi"));
		
		tvBarTitle = (TextView) findViewById(res.getIdId("tvBarTitle_sdk_virtual_card"));
		tvBarTitle.setText("用户使用协议");
		btnBarBack = (ImageButton) findViewById(res.getIdId("btnBarBack_sdk_virtual_card"));
		btnBarRight = (ImageButton) findViewById(res.getIdId("btnBarRight_sdk_virtual_card"));
		
		btnXieyiOk = (Button) findViewById(res.getIdId("btn_xieyi_ok_sdk_virtual_card"));
		
		btnBarRight.setVisibility(View.GONE);
		
		btnBarBack.setOnClickListener(this);
		
		btnXieyiOk.setOnClickListener(this);
		WebView webView = (WebView) findViewById(res.getIdId("webview_xieyi_sdk_virtual_card"));
		webView.loadUrl(Constant.URL_XIEYI);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Links tapped inside the agreement load in this same WebView. Returning true marks the
		// load as handled here.
		webView.setWebViewClient(new WebViewClient(){
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			};
		});
		
	}
	@Override
	public void onClick(View v) {
		// View ids are found by name at run time, so each click is matched by comparing against a
		// fresh getIdId lookup.
		if(v.getId()==res.getIdId("btnBarBack_sdk_virtual_card")){
			finish();
		}else if(v.getId()==res.getIdId("btn_xieyi_ok_sdk_virtual_card")){
			//第一次打开虚拟校园卡并且阅读完成
			mPreferUtil.saveBoolean(Constant.KEY_IS_FIRST, false);
			// Starting the card screen and then finishing removes the agreement from the back
			// stack.
			startActivity(new Intent(XieYiActivity.this,VirtualCardActivity.class));
			Log.i(TAG, "###XieYiActivity is finish();");
			finish();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes without saving the flag and returns true. Other keys return
		// whatever the default handler returns.
		boolean isTrue = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}else{
			isTrue = super.onKeyDown(keyCode, event);
		}
		return isTrue;
	}
	
}
