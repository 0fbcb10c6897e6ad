/*
 * Shows a password pad for turning on the virtual campus card and runs two server requests in a
 * fixed order. checkPwd posts the entered password together with the stored token, dpcode and
 * customerid. Only when that reply's resultCode is 0 or 1 does doOpenVirtualCard post a second
 * request with status "1". goBackHome ends the screen with RESULT_OK and an is_from_pwd_close
 * extra: 0 after the card is opened, 1 after cancel or the back key.
 */
package com.drarara.mobile.virtualcard.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.virtualcard.util.Constant;
import com.drarara.mobile.virtualcard.util.http.CallbackTaskHandler;
import com.drarara.mobile.virtualcard.util.http.HttpManger;

import java.util.HashMap;

/** 
 * @ClassName: PwdActivity 
 * @Description: 密码输入
 */
public class PwdActivity extends BaseActivity{
	
	private TextView tvBarTitle;
	
	private ImageButton btnBarBack,btnBarRight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(res.getLayoutId("sdk_virtal_card_activity_pwd"));
		tvBarTitle = (TextView) findViewById(res.getIdId("tvBarTitle_sdk_virtual_card"));
		tvBarTitle.setText("开启虚拟校园卡");
		btnBarBack = (ImageButton) findViewById(res.getIdId("btnBarBack_sdk_virtual_card"));
		btnBarRight = (ImageButton) findViewById(res.getIdId("btnBarRight_sdk_virtual_card"));
		// Both title-bar buttons are hidden, so the screen can only be left through the pad's
		// cancel button or the back key, and both of these report 1.
		btnBarBack.setVisibility(View.GONE);
		btnBarRight.setVisibility(View.GONE);
		final PasswordView view = (PasswordView) findViewById(res.getIdId("pwd_view_sdk_virtual_card"));
		/**
		 * 确认时触发该方法
		 */
		view.setOnFinishInput(new OnPasswordInputFinish() {
			
			@Override
			public void inputFinish() {
				// The password is read when input finishes, so the value sent is exactly what the
				// pad holds at that moment.
				checkPwd(view.getStrPassword());
			}
		});
		/**
		 * 取消按钮
		 */
		view.getCancelImageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBackHome(1);
			}
		});
	}
	
	/**
	 * 密码校验
	 */
	final void checkPwd(final String pwd){
		
		try{
			String myToken = mPreferUtil.getString("Token_sdk_virtal_card");
			String myDpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
			String myEcarCustomerid = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
			HashMap<String, String> params = new HashMap<String,String>();
			params.put("dpcode", myDpcode);
			params.put("customerid", myEcarCustomerid);
			params.put("password", pwd);
			// The progress dialog opened here is closed in both the fail and success callbacks
			// below.
			showProgressDialog("处理中请稍后...");
			// Request code "S01006" carries the password check, and the reply is handled
			// asynchronously in the callbacks.
			HttpManger.requestPostHttp(mContext, myToken, "S01006", params, new CallbackTaskHandler() {
				
				@Override
				public void fail(String message) {
					closeProgressDialog();
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void success(JSONObject data, String message) {
					closeProgressDialog();
					// The reply is parsed from the message string rather than taken from the data
					// argument, and it uses the keys "message" and "resultCode".
					JSONObject jsonObj = JSONObject.parseObject(message);
					Log.i(TAG, "###S01006请求成功 jsonObj："+jsonObj.toJSONString());
					String message1 = jsonObj.getString("message");
					int resultCode = jsonObj.getIntValue("resultCode");
					// A resultCode of 0 or 1 moves on to opening the card. Any other value, for
					// example 2, only shows the message and leaves the pad open for another try.
					// getIntValue yields 0 when the key is absent, so such a reply also moves on.
					if (resultCode == 0||resultCode == 1) {
						Toast.makeText(mContext, message1, Toast.LENGTH_SHORT).show();
						doOpenVirtualCard();//开启虚拟校园卡
					}else{
						Toast.makeText(mContext, message1, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 开启虚拟校园卡
	 */
	final void doOpenVirtualCard(){
		
		
		try{
			String myToken = mPreferUtil.getString("Token_sdk_virtal_card");
			String myDpcode = mPreferUtil.getString("Dpcode_sdk_virtal_card");
			String myEcarCustomerid = mPreferUtil.getString("EcardCustomerid_sdk_virtal_card");
			HashMap<String, String> params = new HashMap<String,String>();
			params.put("dpcode", myDpcode);
			params.put("customerid", myEcarCustomerid);
			params.put("status", "1");
			showProgressDialog("处理中请稍后...");
			// Request code "S06002" sends status "1". Its reply uses different keys ("_code" and
			// "_message") from the password check.
			HttpManger.requestPostHttp(mContext, myToken, "S06002", params, new CallbackTaskHandler() {
				
				@Override
				public void fail(String message) {
					closeProgressDialog();
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void success(JSONObject data, String message) {
					closeProgressDialog();
					JSONObject jsonObj = JSONObject.parseObject(message);
					Log.i(TAG, "####S06002请求成功 jsonObj："+jsonObj.toJSONString());
					String message1 = jsonObj.getString("_message");
					int resultCode = jsonObj.getIntValue("_code");
					// Only code 100 counts as success. Any other code shows the server message and
					// keeps this screen open.
					if (resultCode == 100) {
						// The open flag is saved before returning, so the caller can read it from
						// preferences.
						mPreferUtil.saveString(Constant.KEY_IS_OPEN, "1");
						goBackHome(0);
					}else{
						Toast.makeText(mContext, message1, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}
	
	
	/**
	 * 返回到起步界面
	 * @param isFromPwdClose 密码关闭
	 */
	final void goBackHome(int isFromPwdClose){
		// The extra tells the caller why this screen closed. setResult only reaches a caller that
		// started this activity for a result.
		Bundle bundle = new Bundle();
		bundle.putInt("is_from_pwd_close", isFromPwdClose);
		Intent intent = new Intent(PwdActivity.this,VirtualCardActivity.class);
		intent.putExtras(bundle);
		PwdActivity.this.setResult(RESULT_OK, intent);
		finish();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reports 1, like cancel, and returns true to consume the event. Other keys
		// go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackHome(1);
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
}
