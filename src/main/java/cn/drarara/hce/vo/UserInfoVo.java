/*
 * Holds one user's card and account fields as a serializable bean, with a getter and setter per
 * field, and renders itself as JSON text in toString. A new instance reports the initial values
 * for cardStatus and mobile, zero for asn and null for the other strings until setters overwrite
 * them.
 */
package cn.drarara.hce.vo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class UserInfoVo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while it stays
     * 1L.
     */
    private static final long serialVersionUID = 1L;

    private long asn;

    /**
     * This initial value, like the mobile default below, is what the getter and the JSON output
     * report until a setter runs.
     */
    private byte cardStatus = -15;

    private String customerCode;
    
    private String extend;

    private String mobile = "15100000001";

    private String outId;

    private String sessionId;

    private String unitCode;

    private String userName;

    public long getAsn() {
        return asn;
    }

    public byte getCardStatus() {
        return cardStatus;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getExtend() {
        return extend;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOutId() {
        return outId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setAsn(long asn) {
        this.asn = asn;
    }

    public void setCardStatus(byte cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString(){
        // fastjson builds the JSON from the bean's getters, so a field added without a getter is
        // left out of this string.
        return JSONObject.toJSONString(this);
    }

}
