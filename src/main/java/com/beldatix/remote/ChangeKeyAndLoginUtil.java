/*
 * Re-establishes a server session after a disconnect in two steps. exchangeKeys creates a fresh
 * key pair and sends a key-change request through a signing HttpRemoteAccessor coded with that
 * pair; on success it saves the returned session and key and switches the accessor to
 * PreferenceDesCoder. loginWithToken then logs in through that accessor with the stored user name
 * and token. On success it saves the new token and user info and clears the disconnected flag;
 * otherwise it opens the landing page on the main thread. changeKeyAndLogin runs both in order and
 * swallows any failure.
 */
package com.beldatix.remote;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.HttpRemoteAccessor;
import com.belvaza.rest.entities.login.ChangeKeyReqData;
import com.belvaza.rest.entities.login.ChangeKeyResponseData;
import com.belvaza.rest.entities.login.ChangeKeyResult;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.rest.entities.login.LoginResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.activity.LandPageActivity;
import com.belvaza.utils.Base64ByteCoder;
import com.belvaza.utils.LogUtils2;
import com.belvaza.utils.PreferenceDesCoder;
import com.belvaza.utils.RequestParamUtils;

import java.util.Map;

public class ChangeKeyAndLoginUtil {

    /**
     * The only message the anonymous handler reacts to.
     */
    private static final int MSG_LOGIN_EXPIRED = 1;
    /**
     * 使用保存的用户名和token再次登录，失败时跳转到登录页。
     */
    private static void loginWithToken(ApplicationPreference preference, RemoteAccessor remoteAccessor) {
        String userName = preference.getLoginName();
        String token = preference.getToken();
        LoginReqData loginReqData = new LoginReqData();
        loginReqData.setType("3");
        loginReqData.setUserName(userName);
        loginReqData.setToken(token);
        // A null result is the failure case that sends the user to the landing page.
        LoginUserResult loginUserResult = remoteAccessor.request(loginReqData.getRequestMethod(), null,
                loginReqData.toJsonString(), new LoginResponseData());
        if (loginUserResult != null) {
            token = loginUserResult.getToken();
            preference.setToken(token);
            preference.setUserInfo(loginUserResult);
            // Clearing this flag stops RemoteAsyncTask.executeRequest from starting another key
            // exchange for later requests.
            SystemApplication.setWasDisconnected(false);
            SystemApplication.startChatTimer();
            SystemApplication.sendNetRestoreBroadcast();
        }
        else {
        	// The landing page is opened through the main looper, so this worker thread needs no
        	// Looper of its own and does not block.
            new Handler(Looper.getMainLooper()){
    			@Override
    			public void handleMessage(Message msg) {
    				switch(msg.what){
    					case MSG_LOGIN_EXPIRED:
    					{
    						// The flag is cleared on failure too, so later requests do not repeat
    						// the exchange.
    						SystemApplication.setWasDisconnected(false);
    						Intent intent = new Intent();
    						// NEW_TASK is required when starting an activity from the application
    						// context rather than from an activity; CLEAR_TOP removes any
    						// activities above an existing landing page instance.
    						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    						intent.setClass(SystemApplication.getContext(), LandPageActivity.class);
    						AppUtils.startActivity(SystemApplication.getContext(), intent);
    						break;
    					}
    				}
    			};
    		}.sendEmptyMessage(MSG_LOGIN_EXPIRED);
        }
    }

    /**
     * 重新生成一对密钥并与服务器交换，保存会话和密钥
     *
     * @return 换成会话密钥编码的访问对象；交换失败时返回null
     * @throws Exception 生成密钥失败
     */
    public static RemoteAccessor exchangeKeys(ApplicationPreference mApplicationPreference) throws Exception {
        // Failures in key generation propagate as the declared Exception, and changeKeyAndLogin
        // catches them.
        Map<String, Object> keyMap = RequestParamUtils.createKeyMap();
        String pubKey = RequestParamUtils.getPublicKey(keyMap);
        String priKey = RequestParamUtils.getPrivateKey(keyMap);
        RemoteAccessor rm = new HttpRemoteAccessor() {
            @Override
            public boolean isSignRequired() {
                return true;
            }
        };
        rm.setServerUrl(mApplicationPreference.getServerUrl());
        // No session key exists yet, so the first request is coded with the newly generated pair.
        rm.setByteCoder(new Base64ByteCoder(priKey, pubKey));
        rm.setContext(SystemApplication.getContext());
        ChangeKeyReqData changeKeyReqData = new ChangeKeyReqData();
        changeKeyReqData.setKey(priKey);
        ChangeKeyResult changeKeyResult = rm.request(changeKeyReqData.getRequestMethod(), null,
                changeKeyReqData.toJsonString(), new ChangeKeyResponseData());
        // On failure the preferences are left untouched and the caller skips the login step.
        if (changeKeyResult == null) {
            return null;
        }
        String session = changeKeyResult.getSession();
        // From here priKey holds the key returned by the server, not the generated one.
        priKey = changeKeyResult.getKey();
        // Session and key are saved to preferences before the coder is switched.
        mApplicationPreference.setSession(session);
        mApplicationPreference.setAppKey(priKey);
        rm.setByteCoder(new PreferenceDesCoder());
        return rm;
    }

    /**
     * 重新生成一对密钥并与服务器交换，然后再登录
     */
    public static void changeKeyAndLogin(Boolean reLoad) {
        synchronized(reLoad)
        {
        try {
            // Does nothing when reLoad is false; RemoteAsyncTask passes the current disconnected
            // flag here.
            if (reLoad) {
                ApplicationPreference mApplicationPreference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
                RemoteAccessor rm = exchangeKeys(mApplicationPreference);
                if (rm != null) {
                    loginWithToken(mApplicationPreference, rm);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so the calling task goes on with its own
            // request.
            e.printStackTrace();
            LogUtils2.error(e.getMessage());
        }
      }
    }

}
