/*
 * Copies the url, m_sign and m_schoolcode extras into a JinZhiLoginReqData for
 * LoginParser.execute.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.belvaza.rest.entities.login.JinZhiLoginReqData;

public class JinZhiLoginParser extends LoginParser {
    public static String urlExtra = "url";
    public static String signExtra = "m_sign";
    public static String schoolCodeExtra = "m_schoolcode";

    @Override
    public void parse(Intent intent) {

        JinZhiLoginReqData requstData = new JinZhiLoginReqData();
        // The factory does not require url, so getStringExtra can return null here.
        requstData.setUrl(intent.getStringExtra(urlExtra));
        requstData.setM_sign(intent.getStringExtra(signExtra));
        requstData.setM_schoolcode(intent.getStringExtra(schoolCodeExtra));
        this.requestData = requstData;
    }
}
