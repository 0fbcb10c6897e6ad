/*
 * Builds a DongRuanReqData from the intent's "action" extra and stores it for LoginParser.execute.
 */
package com.belvaza.ui.activity.login;

import android.content.Intent;

import com.belvaza.rest.entities.login.DongRuanReqData;

public class DongRuanLoginParser extends LoginParser{
    public static String actionExtra = "action";
    @Override
    public void parse(Intent intent) {
        DongRuanReqData reqData = new DongRuanReqData();
        // The factory picks this parser only when the extra is present.
        reqData.setParams(intent.getStringExtra(actionExtra));
        this.requestData = reqData;
    }
}
