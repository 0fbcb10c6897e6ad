package com.belvaza.im.huanxin;

/**
 * 环信账号
 */
public class HuanXinAccountResult {

    private String username;
    private String password;

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
