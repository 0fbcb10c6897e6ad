package com.beldatix.web.support;

import android.content.Context;
import android.webkit.WebView;

import com.beldatix.web.AbstractJsExecutor;

/**
 * 同步返回结果的js代理：js调用executeBindMethod后直接得到execute的返回值
 */
public abstract class HttpJsExecutor extends AbstractJsExecutor {

    public HttpJsExecutor(WebView webView) {
        super(webView);
    }

    /**
     * 执行js调用的方法
     *
     * @param context   activity context
     * @param method    方法名
     * @param arguments js传入的参数
     * @return 返回给js的结果
     */
    protected abstract String execute(Context context, String method, String arguments);

    @Override
    protected String invokeMethod(Context ctx, String bindMethod, String params) {
        return execute(ctx, bindMethod, params);
    }
}
