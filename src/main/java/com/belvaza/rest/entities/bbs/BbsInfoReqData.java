/*
 * Request for one post's detail, keyed by shareId, for the service code returned by
 * getServiceData.
 */
package com.belvaza.rest.entities.bbs;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

public class BbsInfoReqData extends BaseLoginServiceRequest {

    /**
     * Primitive, so a request built without setShareId sends 0.
     */
    private long shareId;
    
    @Override
    protected JSONObject getDataValue() {
        JSONObject object = new JSONObject();
        
        object.put("shareId", shareId);
        
        return object;
    }

    @Override
    protected String getServiceData() {
        return "TXQ_TZ001";
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

}
