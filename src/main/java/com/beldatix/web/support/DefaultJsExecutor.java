package com.beldatix.web.support;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.beldatix.common.utils.AppUtils;

/**
 * 平台方法：系统类型、客户端版本，关闭当前页面
 */
public class DefaultJsExecutor extends HttpJsExecutor {

    public static final String METHOD_GET_SYSTEM_TYPE = "getSystemType";

    public static final String METHOD_GET_VERSION_CODE = "getVersionCode";

    public static final String METHOD_GET_VERSION_NAME = "getVersionName";

    public static final String METHOD_CLOSE = "close";

    public DefaultJsExecutor(WebView webView) {
        super(webView);
    }

    @Override
    protected String execute(Context context, String method, String arguments) {
        if (METHOD_GET_SYSTEM_TYPE.equals(method)) {
            return "Android";
        } else if (METHOD_GET_VERSION_CODE.equals(method)) {
            return String.valueOf(AppUtils.getVersionCode(context));
        } else if (METHOD_GET_VERSION_NAME.equals(method)) {
            return AppUtils.getVersionName(context);
        } else if (METHOD_CLOSE.equals(method)) {
            final Activity activity = getContext();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
            return Boolean.toString(true);
        }
        throw new UnsupportedOperationException("not found method: " + method);
    }

    @Override
    public String getBinderName() {
        return "belvaza_platform";
    }
}
