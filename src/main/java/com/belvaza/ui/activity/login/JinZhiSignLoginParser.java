/*
 * Builds a JinZhiLoginReqData from m_sign alone for LoginParser.execute.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.belvaza.rest.entities.login.JinZhiLoginReqData;

public class JinZhiSignLoginParser extends LoginParser {
    public static String signExtra = "m_sign";

    @Override
    public void parse(Intent intent) {

        JinZhiLoginReqData requstData = new JinZhiLoginReqData();
        // Url and school code are set to empty strings rather than left unset.
        requstData.setUrl("");
        requstData.setM_sign(intent.getStringExtra(signExtra));
        requstData.setM_schoolcode("");
        this.requestData = requstData;
    }
}
