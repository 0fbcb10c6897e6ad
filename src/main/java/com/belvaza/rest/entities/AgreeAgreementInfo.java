/*
 * Serializable data holder with an id, a user id, an app code, a phone string and a long time
 * value. Each is exposed through a plain getter and setter with no checks, so unset fields keep
 * Java's defaults of zero or null.
 */
package com.belvaza.rest.entities;

import java.io.Serializable;

public class AgreeAgreementInfo implements Serializable {

    /**
     * The capitalized name is kept as is; setId assigns it without this because the parameter name
     * differs in case.
     */
    private long Id;

    private long userID;

    private String appCode;

    private String phone;

    private long time;

    public String getAppCode() {
        return appCode;
    }

    public long getId() {
        return Id;
    }

    public String getPhone() {
        return phone;
    }

    public long getTime() {
        return time;
    }

    public long getUserID() {
        return userID;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }
}
