/*
 * Singleton that starts a third-party login for WeiXin, QQ or Sina without needing an activity
 * subclass. getInstance must be called first: on every call it stores the given Activity in a
 * static field and registers all three platforms on the login service again. login then builds the
 * platform's AbstractThirdLogin from that shared service and Activity and runs it with the
 * callback. For WeiXin it first checks that the app is installed.
 */
package com.belvaza.ui.thirdlogin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.belvaza.ui.widget.ToastHelper;

import java.util.List;

public class ThirdLoginFactory {


	private static UMSocialService socialService;

	private static ThirdLoginFactory instance;

	private ThirdLoginFactory() {
	}

	public static boolean isWeChatInstalled(Context context) {
		if(null == context){
			return false;
		}
		PackageManager pm = context.getPackageManager();
		// Lists every installed package and looks for one fixed package name; a null context, a
		// null list or an empty list gives false.
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		if(null == pinfo || pinfo.size() <=0){
			return false;
		}
		for(PackageInfo pi : pinfo){
			String pn = pi.packageName;
			if(pn.equals("com.tencent.mm")){
			    return true;
			}
		}
		return false;
	}

	/**
	 * The instance is created only once, but setup runs again on every call, so the latest
	 * Activity replaces the one stored before.
	 */
	public static ThirdLoginFactory getInstance(Activity activity) {
		if (instance == null) {
			instance = new ThirdLoginFactory();
		}
		initSocialSdk(activity);
		return instance;
	}

	/**
	 * Static, so all callers share one Activity until the next getInstance call.
	 */
	private static Activity activity;


	private LoginType loginType;

	private static void initSocialSdk(Activity context) {
		activity = context;
		socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		UMWXHandler wxHandler = new UMWXHandler(activity,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 添加QQ支持
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();

		// 设置新浪SSO handler
		socialService.getConfig().setSsoHandler(new SinaSsoHandler());
	}


	public LoginType getLoginType2() {
		return loginType;
	}

	public void login(LoginType type, AbstractThirdLogin.ThirdLoginCallback callback) {
		AbstractThirdLogin login = null;
		// The type is stored before the WeiXin install check, so getLoginType2 reports WEIXIN even
		// when that check returns early.
		this.loginType = type;
		if (type == LoginType.QQ) {
			login = new QqThirdLogin(socialService, activity, LoginType.QQ);
		} else if (type == LoginType.SINA) {
			login = new SinaThirdLogin(socialService, activity,LoginType.SINA);

		} else if (type == LoginType.WEIXIN) {
			//判断是否安装了微信客户端
			if(!isWeChatInstalled(activity)){
             // Without the client installed, the user gets a toast and no login object is created
             // or run.
             ToastHelper.show(activity,"请先安装微信");
             return;
			}
			login = new WeiXinThirdLogin(socialService, activity, LoginType.WEIXIN);
		}

		login.login(callback);
	}


	public UMSocialService getSocialService() {
		return socialService;
	}

	public enum LoginType {
		WEIXIN(SHARE_MEDIA.WEIXIN), QQ(SHARE_MEDIA.QQ), SINA(SHARE_MEDIA.SINA);

		private SHARE_MEDIA media;

		private LoginType(SHARE_MEDIA media) {
			this.media = media;
		}

		public SHARE_MEDIA getLoginType() {
			return media;

		}

	}
}
