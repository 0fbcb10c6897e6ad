/*
 * Answers two identity queries from web page script. "getToken" returns the stored session value,
 * not the preference token. "getUserJsonValue" builds a JSON object from the application
 * preference and the logged-in user. Both look up their beans from the bean factory on every call,
 * so each answer reflects the current login state. execute routes calls by method name, and
 * getBinderName gives the name this executor is bound under.
 */
package com.beldatix.web.support;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;

/**
 * 提供基本的身份信息
 */
public class AuthenticateJsExecutor extends HttpJsExecutor {

    public static final String METHOD_GET_TOKEN = "getToken";

    public static final String METHOD_GET_USER_JSON_VALUE="getUserJsonValue";

    public AuthenticateJsExecutor(WebView webView) {
        super(webView);
    }

    private String getTokenValue() {
        ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
        return preference.getSession();
    }

    private String getUserJson() {
        LoginUserResult user = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
        ApplicationPreference preference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);

        JSONObject mBean =new JSONObject();
        // sessionId and token come from two separate preference getters, while METHOD_GET_TOKEN
        // returns only the session value.
        mBean.put("sessionId",preference.getSession());
        mBean.put("token",preference.getToken());
        mBean.put("name",user.getName());
        mBean.put("nickname",user.getNickname());
        mBean.put("customCode",user.getCustomId());
        mBean.put("customName_",user.getCustomName_());

        // The mobile key is always present: it holds the user's number only when a mobile is bound
        // and an empty string otherwise, so scripts can read it without a null check.
        if(user.isBindMobile()){ //已经绑定的手机号码
            mBean.put("mobile",user.getMobile());
        }else{
            mBean.put("mobile","");
        }
        mBean.put("id",user.getId());
        mBean.put("persionSignature",user.getPersionSignature());
        return mBean.toJSONString();
    }

    @Override
    protected String execute(Context context, String method, String arguments){
        String executeResult;
        // 获取token
        if (method.equals(METHOD_GET_TOKEN)) {
            executeResult = getTokenValue();
        } else if (method.equals(METHOD_GET_USER_JSON_VALUE)) {
            executeResult = getUserJson();
        } else {
            // Any other method name throws instead of returning null, so the caller sees an error
            // rather than an empty answer.
            throw new UnsupportedOperationException("not found mehtod: " + method);
        }
        return executeResult;
    }

    @Override
    public String getBinderName() {
        return "belvaza_authen";
    }
}
