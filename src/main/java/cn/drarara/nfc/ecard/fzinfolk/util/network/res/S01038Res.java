/*
 * Holds card and version details for one card, such as its number, its type, several version
 * strings and an open date. Next to them sits a status triple of code, message and result flag.
 * The card fields are private with getters and setters. _code, _message and _result are public and
 * can also be read through get_code, get_message and is_result. toString renders the object as
 * JSON through fastjson.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class S01038Res implements Serializable {
    private static final long serialVersionUID = -5157650813691023942L;
    private String cardNumber;
    private String cardType;
    private String ecardVersion;
    private String otherInfo;
    private String qzVersion;
    private String selfVersion;
    private String sysOpenDt;
    /**
     * These three fields carry the call outcome rather than card data; _result is a boolean, so it
     * reads false until it is set.
     */
    public int  _code;
    public String _message;
    public boolean _result;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEcardVersion() {
        return ecardVersion;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public String getQzVersion() {
        return qzVersion;
    }

    public String getSelfVersion() {
        return selfVersion;
    }

    public String getSysOpenDt() {
        return sysOpenDt;
    }

    public int get_code() {
        return _code;
    }

    public String get_message() {
        return _message;
    }

    public boolean is_result() {
        return _result;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setEcardVersion(String ecardVersion) {
        this.ecardVersion = ecardVersion;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setQzVersion(String qzVersion) {
        this.qzVersion = qzVersion;
    }

    public void setSelfVersion(String selfVersion) {
        this.selfVersion = selfVersion;
    }

    public void setSysOpenDt(String sysOpenDt) {
        this.sysOpenDt = sysOpenDt;
    }

    public void set_code(int _code) {
        this._code = _code;
    }

    public void set_message(String _message) {
        this._message = _message;
    }

    public void set_result(boolean _result) {
        this._result = _result;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
