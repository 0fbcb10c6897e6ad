package com.belvaza.rest.entities.login;

/**
 * 交换密钥的结果：会话标识和本次会话的通讯密钥
 */
public class ChangeKeyResult {

    private String key;

    private String session;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
