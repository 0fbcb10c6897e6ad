/*
 * Serializable request bean that carries only a card number (asn) and a session id. The
 * one-argument constructor sets just asn, so sessionId stays null until setSessionId is called. It
 * does not extend BaseReq, so it has none of the common request fields. toString gives its JSON
 * form through fastjson.
 */
package cn.drarara.hce.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ReqGetFingerInfoBean implements Serializable {
    private static final long serialVersionUID = 6124356885280029043L;
    private String asn;
    private String sessionId;

    public ReqGetFingerInfoBean() {

    }

    public ReqGetFingerInfoBean(String asn) {
        this.asn = asn;
    }

    public String getAsn() {
        return asn;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
