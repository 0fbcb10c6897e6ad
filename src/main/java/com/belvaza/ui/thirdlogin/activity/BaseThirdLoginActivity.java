/*
 * Activity base that drives third-party login from start to server reply. startLogin picks a
 * platform-specific callback, and loginWith hands it to the ThirdLoginFactory created in onCreate.
 * Those callbacks call remoteLogin with the platform user's id, name and image, and
 * LoginRemoteCallback handles the server's answer. onActivityResult forwards SSO results to the
 * Umeng handler registered for the request code.
 */
package com.belvaza.ui.thirdlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.umeng.socialize.sso.UMSsoHandler;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.thirdlogin.AbstractThirdLogin.ThirdLoginCallback;
import com.belvaza.ui.thirdlogin.ThirdLoginFactory;
import com.belvaza.ui.thirdlogin.ThirdLoginFactory.LoginType;

public abstract class BaseThirdLoginActivity extends AppBaseActivity {
	
	/**
	 * Created with the activity so that LoginRemoteCallback.error can post messages to it;
	 * ToastHandler shows each one as a toast.
	 */
	Handler handler = new ToastHandler(this);
    private ThirdLoginFactory factory;
	
    protected void startLogin(LoginType loginType) {
    	// Any other LoginType, including null, starts no login.
    	if(loginType == LoginType.QQ){
    		loginWith(LoginType.QQ, new QqLoginCallback(this));
    	}else if (loginType == LoginType.SINA) {
    		loginWith(LoginType.SINA, new SinaLoginCallback(this));
		}else if (loginType == LoginType.WEIXIN) {
    		loginWith(LoginType.WEIXIN, new WeiXinLoginCallback(this));
		}
    }
    
    @SuppressWarnings("rawtypes")
	protected void loginWith(LoginType loginType, ThirdLoginCallback callback) {
        // factory is assigned in onCreate, so this relies on onCreate having run first.
        factory.login(loginType, callback);
    }

    protected void remoteLogin(String unionId, String userName, String nickname, String userInfo){
    	LoginReqData reqData = new LoginReqData();
		// The login type string goes into the request's type field; nickname and userInfo are not
		// sent here and travel only to the callback for the registration path.
		reqData.setType(userName);
		reqData.setUnionid(unionId);
		requestRemoteText(reqData, this, new LoginRemoteCallback(this, userName, unionId, nickname, userInfo));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Before onCreate the factory is null and the result is ignored; otherwise the SSO handler
        // for this requestCode, if one exists, completes the authorization.
        if(factory != null){
            UMSsoHandler ssoHandler = factory.getSocialService().getConfig().getSsoHandler(requestCode) ;
            if(ssoHandler != null){
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	 //初始化该init的
        factory = ThirdLoginFactory.getInstance(this);
    }

}
