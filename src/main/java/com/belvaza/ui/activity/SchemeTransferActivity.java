/*
 * Entry point for external links. It reads "page" and "data" from the URI, adding any fragment to
 * data, and stops if a "supportVesion" value is non-numeric or higher than the installed version
 * code. It then builds a handler class name from page, creates it by reflection and passes it
 * every query parameter plus data. If the handler accepts, the parameters run through SchemeHelper
 * for a logged-in user, or go to SplashNewActivity otherwise. Any failure falls back to the splash
 * screen when no user is logged in.
 */
package com.belvaza.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.schema.sdk.SchemeParameter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.scheme.InterfaceSchemeDataTransfer;
import com.belvaza.scheme.SchemeHelper;
import com.belvaza.ui.widget.ToastHelper;
import com.belvaza.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*
 * 处理外来的唤醒，初始化客户端运行环境
 */
public class SchemeTransferActivity extends Activity {

    /**
     * 首字母转大写
     */
    private String capitalize(String string) {
        // Uppercases only the first character, e.g. "order" becomes "Order"; an empty string
        // throws here, and so does null, and onCreate's catch block handles both.
        String first = string.substring(0, 1).toUpperCase();
        String desc = string.substring(1, string.length());
        return new StringBuffer(first).append(desc).toString();
    }

    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uri = getIntent().getData();
        String page = uri.getQueryParameter("page");
        String data = uri.getQueryParameter("data");
        String fragment = uri.getFragment();
        if (!TextUtils.isEmpty(fragment)) {
            // Keeps the fragment on data, e.g. data "abc" and fragment "top" give "abc#top".
            data = data + "#" + fragment;
        }
        
        String supportVersion = uri.getQueryParameter("supportVesion");
        
        if (!TextUtils.isEmpty(supportVersion)) {
            // Only plain digits pass, e.g. "12"; "1.2" or "-3" is rejected before parseInt can
            // throw.
            if (!TextUtils.isDigitsOnly(supportVersion)) {
                ToastHelper.show(this, "无效的版本号：" + supportVersion);
                finish();
                return;
            }
            
            int version = Integer.parseInt(supportVersion);
            int currentVersion = AppUtils.getVersionCode(this);
            // For example, a required 30 with 25 installed shows the update toast and closes.
            if (currentVersion < version) {
                ToastHelper.show(this, "亲，你的版本有点老了~~，检查更新吧");
                finish();
                return;
            }
        }
        
        
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        Set<String> names = uri.getQueryParameterNames();
        // One value per name, the first one, is kept; page and data are included too.
        for (String name : names) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        try {
            // Page "order" resolves to com.belvaza.scheme.support.OrderDataTransfer; an unknown
            // page throws ClassNotFoundException, which the catch handles.
            Class<?> cls = Class.forName("com.belvaza.scheme.support." + capitalize(page)
                    + "DataTransfer");
            InterfaceSchemeDataTransfer dataTransfer = (InterfaceSchemeDataTransfer) cls
                    .newInstance();
            dataTransfer.setContext(this);
            // The handler's return value decides whether the parameters go on to the engine or
            // splash.
            boolean overLoader = dataTransfer.transferData(parameters, data);
            if (overLoader) {
                SchemeParameter parameter = new SchemeParameter();
                parameter.setParameters(parameters);
                
                LoginUserResult user = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
                // With no user bean the link is handed to the splash screen, tagged "scheme" and
                // carrying the parameters.
                if (user != null) {
                    SchemeHelper.getEngine().execute(parameter);
                } else {
                    Intent intent = new Intent(this, SplashNewActivity.class);
                    intent.putExtra("arg_from", "scheme");
                    intent.putExtra("arg_scheme_data", parameter);
                    startActivity(intent);
                }
            } else {
                // 处理错误类型，页面不支持跳转.
                LogUtils2.log("--------------暂不支持错误类型-------->");
            }
            // A disabled handler returns here, skipping finish(), so this activity stays open.
            if (!dataTransfer.isEnabled())
                return;

        } catch (Exception e) {
            // Reflection, cast and handler errors all end here; the splash screen opens only when
            // no user is logged in.
            e.printStackTrace();
            LoginUserResult user = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
            if (user == null) {
                startActivity(new Intent(this, SplashNewActivity.class));
            }
        }
        finish();
    }
}
