/*
 * Base class for the per-platform logins. login(callback) starts Umeng OAuth through authorize,
 * and the ThirdLoginAuthListener it creates stores the returned uid on this object, then calls
 * fetchUserInfo. That sends an info request whose ThirdLoginInfoListener hands the platform's user
 * map to the subclass's parseUser and reports the result through the stored callback. The fields
 * are package-visible so those two listeners can read and write them.
 */
package com.belvaza.ui.thirdlogin;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.controller.UMSocialService;
import com.belvaza.ui.thirdlogin.ThirdLoginFactory.LoginType;

/**
 * <p>抽象三方登录处理类</p>
 */
public abstract class AbstractThirdLogin implements ThirdLoginProvider {

    UMSocialService service;
    Activity activity;
    LoginType loginType;
    ThirdLoginCallback callback;
    String uid;

    /**
     * 三方登录回调接口,用于登录成功或失败后回调使用
     */
    public interface ThirdLoginCallback<T extends ThirdLoginBean> {

        void onSuccess(T loginBean);

        void onFailure(String msg);

    }

    /**
     * 抽象三方登录构造函数
     *
     * @param umService 友盟service对象
     * @param context 当前Activity对象
     * @param loginType 具体登录方式
     */
    public AbstractThirdLogin(UMSocialService umService, Activity context, LoginType loginType) {
        service = umService;
        activity = context;
        this.loginType = loginType;
    }

    /**
     * The same LoginType goes to the listener so that the later user-info request asks the
     * platform that was just authorized.
     */
    protected void authorize(LoginType type) {
    	if(service == null  || activity == null)
    		throw new IllegalArgumentException("UMSocialService or Activity can't be null ");
        service.doOauthVerify(activity, type.getLoginType(), new ThirdLoginAuthListener(this , type));
    }

    /**
     * A null or empty uuid means no info request is made, so no ThirdLoginInfoListener is created
     * for this attempt.
     */
    protected void fetchUserInfo(LoginType type, String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            service.getPlatformInfo(activity, type.getLoginType(), new ThirdLoginInfoListener(this ,uuid));
        }
    }

    @Override
    public void login(ThirdLoginCallback callback) {
        authorize(loginType);
        // The OAuth request is issued first and the callback stored after it;
        // ThirdLoginInfoListener reads this field only once the info request completes.
        this.callback = callback;
    }

}
