/*
 * Copies the userName, flag, key and time extras into an OldJinZhiLoginReqData for
 * LoginParser.execute.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.belvaza.rest.entities.login.OldJinZhiLoginReqData;

public class OldJinZhiLoginParser extends LoginParser {
    public static String userNameExtra = "userName";
    public static String flagExtra = "flag";
    public static String timeExtra = "time";
    public static String keyExtra = "key";

    @Override
    public void parse(Intent intent) {
        // The factory chooses this parser only when all four extras are present.
        OldJinZhiLoginReqData requestData = new OldJinZhiLoginReqData();
        requestData.setUserName(intent.getStringExtra(userNameExtra));
        requestData.setFlag(intent.getStringExtra(flagExtra));
        requestData.setKey(intent.getStringExtra(keyExtra));
        requestData.setTime(intent.getStringExtra(timeExtra));
        this.requestData = requestData;
    }
}
