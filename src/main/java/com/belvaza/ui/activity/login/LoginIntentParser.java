/*
 * Turns a login intent straight into a RequestData without a LoginParser. The first matching set
 * of extras decides the type. It has no sign-only branch, so an intent with m_sign but no
 * m_schoolcode returns null here, while LoginParserFactory would accept it.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.login.DongRuanReqData;
import com.belvaza.rest.entities.login.JinZhiLoginReqData;
import com.belvaza.rest.entities.login.OldJinZhiLoginReqData;

public class LoginIntentParser {
    public static String userNameExtra = "userName";
    public static String flagExtra = "flag";
    public static String timeExtra = "time";
    public static String keyExtra = "key";

    public static String urlExtra = "url";
    public static String signExtra = "m_sign";
    public static String schoolCodeExtra = "m_schoolcode";

    public static String actionExtra = "action";

    /**
     * Checks the branches in order, old JinZhi, JinZhi, then DongRuan. An intent that has all four
     * old extras plus m_sign therefore becomes OldJinZhiLoginReqData. Returns null when no branch
     * matches.
     */
    public static RequestData parseRequest(Intent intent){
        RequestData requestData = null;

        // 检测老金智
        if (intent.hasExtra(userNameExtra)
                && intent.hasExtra(flagExtra)
                && intent.hasExtra(timeExtra)
                && intent.hasExtra(keyExtra)) {
            System.out.println("老金智入口地址为：---------------------------------");
            requestData = new OldJinZhiLoginReqData();
            ((OldJinZhiLoginReqData)requestData).setUserName(intent.getStringExtra(userNameExtra));
            ((OldJinZhiLoginReqData)requestData).setFlag(intent.getStringExtra(flagExtra));
            ((OldJinZhiLoginReqData) requestData).setKey(intent.getStringExtra(keyExtra));
            ((OldJinZhiLoginReqData)requestData).setTime(intent.getStringExtra(timeExtra));

            // 检测金智
        } else if (intent.hasExtra(signExtra)
                && intent.hasExtra(schoolCodeExtra)) {
            System.out.println("金智入口地址为：---------------------------------");
            // Only m_sign and m_schoolcode are checked; url may be missing and is then set to
            // null.
            requestData = new JinZhiLoginReqData();
            ((JinZhiLoginReqData)requestData).setUrl(intent.getStringExtra(urlExtra));
            ((JinZhiLoginReqData)requestData).setM_sign(intent.getStringExtra(signExtra));
            ((JinZhiLoginReqData)requestData).setM_schoolcode(intent.getStringExtra(schoolCodeExtra));

            // 检测东软
        }else if (intent.hasExtra(actionExtra)) {
            System.out.println("东软入口地址为：---------------------------------");
            requestData = new DongRuanReqData();
            ((DongRuanReqData)requestData).setParams(intent.getStringExtra(actionExtra));
        }

        // Prints an empty line when nothing matched.
        System.out.println(requestData == null?"":requestData.toString());
        return requestData;
    }
}
