/*
 * An activity that shows web content and filters hosts and commands by name lists held in an
 * AuthenJsWebviewClient. onCreate creates that client before the base class starts, and
 * configureWebSettings later fills it with a host list and a command list, so it must run after
 * onCreate. isAllowed checks a value against a white or black list. loadWebPage and
 * checkPayPermission share the nameListSet field, which loadWebPage sets.
 */
package com.beldatix.web.support;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.beldatix.web.AuthenJsWebviewClient;
import com.beldatix.web.JsExecutable;
import com.beldatix.web.JsWebviewActivity;
import com.beldatix.web.authen.CommandNameList;
import com.beldatix.web.authen.HostNameList;
import com.beldatix.web.authen.NameList;
import com.beldatix.web.authen.NameListSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 有域名访问控制的Web，只能打开通过授权的
 */
public class HostAuthenWebviewActivity extends JsWebviewActivity {


    public static final String EXTRA_APP_ID = "BUNDLE_STRING_APPID";

    public static final String EXTRA_TARGET_URL = "BUNDLE_STRING_TARGETURL";

    private static final String TAG = HostAuthenWebviewActivity.class.getSimpleName();

    private String targetUrl;

    private String appId;

    private AuthenJsWebviewClient webViewClient;

    /**
     * Read only by loadWebPage: when true it builds a name list set for targetUrl, and when false
     * it takes the no-config path.
     */
    private boolean usesConfiguredUrl;

    private boolean initialized;

    private NameListSet nameListSet;

    @Override
    protected List<JsExecutable> createJsExecutables(WebView webView, Context context) {

        // The list is empty, so this activity adds no JS executables of its own.
        List<JsExecutable> executables = new ArrayList<JsExecutable>();
        return executables;
    }

    private void showNoConfig() {
    }

    protected void loadWebPage() {
        if (!usesConfiguredUrl) {
            showNoConfig();
        } else {
            // The set is kept in the field as well as handed to the client, so checkPayPermission
            // can read it later.
            nameListSet = createNameListSet(targetUrl);
            webViewClient.setNameListSet(nameListSet);
        }
    }

    private NameListSet createNameListSet(String targetUrl) {
        return null;
    }

    /**
     * 应用授权认证
     */
    private void applyNameListSet(NameListSet nameListSet) {
    }

    private boolean isAllowed(String value, NameList nameList) {

        // A null or empty list allows every value.
        if (nameList.getNames() == null || nameList.getNames().size() == 0) {
            return true;
        }
        List<String> values = nameList.getNames();
        NameList.NameType nameType = nameList.getNameType();

        boolean allowed = true;
        // Any type other than TYPE_WHITE is treated as a blacklist. For example, with the names
        // ["s0001"], a whitelist allows "s0001" and rejects "PAY01000", and a blacklist does the
        // reverse.
        if (nameType == NameList.NameType.TYPE_WHITE) {
            if (!values.contains(value)) {
                allowed = false;
            }
        } else {
            if (values.contains(value)) {
                allowed = false;
            }
        }
        return allowed;
    }

    private void checkPayPermission(){
       // Needs nameListSet to be non-null, which means loadWebPage must have set it. A denial only
       // prints a message and does not block anything.
       if(!isAllowed("PAY01000", nameListSet.getNameList())){
           System.out.println("非法请求");
       }
    }



    private void applyNameList(NameList nameList) {
    }

    private void registerJsInterfaces() {
        // The client is created only once, and later calls keep the same instance.
        if (webViewClient == null) {
            webViewClient = new AuthenJsWebviewClient();
        }
    }

    public void configureWebSettings() {
        // Needs webViewClient to exist, so this must be called after onCreate. Both lists carry
        // the id "134".
        List<String>hostNames=new ArrayList<String>(2);
        hostNames.add("www.baidu.com");
        HostNameList hostNameList=new HostNameList();
        hostNameList.setId("134");
        hostNameList.setNameType(NameList.NameType.TYPE_WHITE);
        hostNameList.setNames(hostNames);

        List<String>commandNames=new ArrayList<String>(2);
        commandNames.add("s0001");
        CommandNameList commandNameList=new CommandNameList();
        commandNameList.setId("134");
        commandNameList.setNames(commandNames);


        // This local variable hides the field, so checkPayPermission does not see this set.
        NameListSet nameListSet=new NameListSet();
        nameListSet.addNameList(hostNameList);
        nameListSet.addNameList(commandNameList);
        webViewClient.setNameListSet(nameListSet);
        applyNameList(commandNameList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The client must exist first, or setWebViewClient would receive null.
        registerJsInterfaces();
        setWebViewClient(webViewClient);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
