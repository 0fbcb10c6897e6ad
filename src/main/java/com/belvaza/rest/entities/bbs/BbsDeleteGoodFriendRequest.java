/*
 * Request carrying one friend id, held as a String, for the service code returned by
 * getServiceData.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class BbsDeleteGoodFriendRequest extends BaseLoginServiceRequest {

    private String deletedFriendId;
    
    @Override
    protected JSONObject getDataValue() {
        JSONObject object = new JSONObject();
        object.put("deletedFriendId",deletedFriendId);
        
        return object;
    }

    public String getDeletedFriendId() {
        return deletedFriendId;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_GR003";
    }

    public void setDeletedFriendId(String deletedFriendId) {
        this.deletedFriendId = deletedFriendId;
    }

}
