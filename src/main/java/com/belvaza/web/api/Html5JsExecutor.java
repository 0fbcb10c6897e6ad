/*
 * Lets a page store and read config values by key through ConfigStore. setConfig inserts a key not
 * yet stored, tagged with the logged-in user's id, and otherwise updates it. getConfig reads the
 * value and answers asynchronously by posting a script that calls window.belvaza._callback with
 * {code:0,v:value}. invokeMethod returns null for every name, so pages get results only through
 * that callback.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.db.ConfigStore;
import com.belvaza.rest.entities.login.LoginUserResult;

public class Html5JsExecutor extends AbstractJsExecutor {

    private static final String METHOD_GET_CONFIG = "getConfig";

    private static final String METHOD_GET_CONFIG_ALIAS = "belvaza._getConfig";

    private static final String METHOD_SET_CONFIG = "setConfig";

    public Html5JsExecutor(WebView webView) {
        super(webView);
        configStore = ConfigStore.getInstance();
        handler = new Handler();
        // The login user is looked up once, here; saveConfig uses its id for every insert this
        // executor makes.
        loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
    }

    private ConfigStore configStore;
    private Handler handler;
    private LoginUserResult loginUser;

    /**
     * 保存指定的配置值
     */
    private void saveConfig(String argument){
        JSONObject object = JSONObject.parseObject(argument);
        final String k = object.getString("key");
        final String v = object.getString("value");
        // containsKey picks between the two writes, so the same setConfig call either creates a
        // key or overwrites it.
        if(! configStore.containsKey(k)){
            configStore.insert(loginUser.getId(),k,v);
        } else{
            configStore.update(k,v);
        }
    }

    /**
     * 获取指定的配置值
     */
    private void loadConfig(String argument){
        JSONObject object = JSONObject.parseObject(argument);
        final String k = object.getString("key");
        final String v = configStore.getValue(k);
        // loadUrl runs through the Handler, so the WebView is touched on the thread that built
        // this executor, while the lookup itself runs on the calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                String js = "(function(){" +
                        "window.belvaza._callback && window.belvaza._callback(";
                JSONObject object = new JSONObject();
                object.put("code",0);
                object.put("v",v);
                js += object.toJSONString() + ");})();";
                getWebView().loadUrl("javascript:" + js);
            }
        });
    }

    @Override
    public String getBinderName() {
        return "belvaza_config";
    }

    @Override
    protected String invokeMethod(Context context, String methodName, String argument) {
        if(METHOD_SET_CONFIG.equals(methodName)){
            saveConfig(argument);
        } else if(METHOD_GET_CONFIG.equals(methodName)){
            loadConfig(argument);
        }
        return null;
    }
}
