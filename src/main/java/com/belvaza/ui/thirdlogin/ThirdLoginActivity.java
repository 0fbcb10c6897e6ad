/*
 * Base activity for signing in with WeiXin, QQ or Sina through Umeng OAuth. onCreate registers all
 * three platforms on the login service before the parent setup runs. Each loginWith method records
 * the chosen type, then starts authorization with a platform listener that receives this activity,
 * the given Activity and the caller's typed callback. Single-sign-on results come back through
 * onActivityResult, which passes them to the matching SSO handler, so subclasses that override it
 * must call super.
 */
package com.belvaza.ui.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.belvaza.ui.common.AppBaseActivity;

public abstract class ThirdLoginActivity extends AppBaseActivity {

	public interface ThirdLoginListener {
		void onSuccess(String thirdLoginId);

		void onFailure(String errorResult);
	}

	public interface ThirdLoginCallback<T extends ThirdLoginBean> {

		void onSuccess(T loginResult);
		
		void onFailure(String errorResult);
	}

	public enum ThirdLoginType {
		/**
		 * Ties each login choice to the SDK media constant that is passed to doOauthVerify.
		 */
		WEIXIN(SHARE_MEDIA.WEIXIN), QQ(SHARE_MEDIA.QQ), SINA(SHARE_MEDIA.SINA);

		private SHARE_MEDIA media;

		private ThirdLoginType(SHARE_MEDIA media) {
			this.media = media;
		}

		public SHARE_MEDIA getThirdLoginType() {
			return media;

		}

	}

	protected UMSocialService socialService;

	/**
	 * Null until a loginWith method runs, so getLoginTypeName may only be called after one of
	 * them.
	 */
	ThirdLoginType loginType;
	
	/**
	 * Written only through setLoginListener, where a null argument keeps the earlier listener.
	 */
	ThirdLoginListener loginListener;
	
	private void initSocialSdk() {
		// Looked up under a login descriptor, which is different from the descriptor the share
		// handlers use.
		socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		// 设置新浪SSO handler
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	protected String getLoginTypeName() {
		return loginType.name();
	}


	protected void loginWithQQ(Activity activity,
			ThirdLoginCallback<ThirdLoginQQ> loginCallback) {
		// The type is recorded before authorization starts, so getLoginType reflects this request
		// while the callback is still pending.
		loginType = ThirdLoginType.QQ;
		socialService.doOauthVerify(activity, loginType.getThirdLoginType(),
				new QqAuthListener(this, activity, loginCallback));
	}
	
	protected void setLoginListener(ThirdLoginListener listener) {
		if (listener != null) {
			this.loginListener = listener;
		}
	}

	protected ThirdLoginType getLoginType() {
		return loginType;
	}
	

	protected void loginWithSina(Activity activity,
			ThirdLoginCallback<ThirdLoginSina> loginCallback) {
		loginType = ThirdLoginType.SINA;
		socialService.doOauthVerify(activity, loginType.getThirdLoginType(),
				new SinaAuthListener(this, activity,loginCallback));

	}

	protected void loginWithWeiXin(Activity activity,
			ThirdLoginCallback<ThirdLoginWeiXin> loginCallback) {
		loginType = ThirdLoginType.WEIXIN;
		socialService.doOauthVerify(activity, loginType.getThirdLoginType(),
				new WeiXinAuthListener(this, activity, loginCallback));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result to the SSO handler registered for this request code, which is how
		// single-sign-on authorization is completed; a code with no handler is ignored.
		super.onActivityResult(requestCode, resultCode, data);

		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so socialService exists before any parent setup or subclass
		// code can start a login.
		initSocialSdk();
		super.onCreate(savedInstanceState);
	}
}
