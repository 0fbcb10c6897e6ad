/*
 * Parses a login-info response and writes its userName and userSig into the ImIdentityManager
 * singleton, so decoding the response changes shared identity state. The object returned is that
 * same singleton.
 */
package com.belvaza.imnew.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.imnew.model.tencent.ImIdentityManager;
import com.belvaza.rest.entities.AbstractResponseData;

public class GetLoginInfoResponseData extends AbstractResponseData<ImIdentityManager> {

    @Override
    protected ImIdentityManager translateToObject(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        JSONObject json =jsonObject.getJSONObject("data");
        ImIdentityManager.getInstance().setIdentifier( json.getString("userName"));
        ImIdentityManager.getInstance().setUserSig( json.getString("userSig"));
        return ImIdentityManager.getInstance();
    }
}
