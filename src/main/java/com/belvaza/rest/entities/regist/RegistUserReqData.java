/*
 * Registration-and-login request that adds customId and mobile to the login request data. It
 * overrides the network and version accessors with its own fields, so these getters return the
 * values captured here. getRequestMethod points at the register-by-phone endpoint.
 */
package com.belvaza.rest.entities.regist;

import com.beldatix.common.utils.AppUtils;
import com.belvaza.rest.entities.login.LoginReqData;
import com.belvaza.support.SystemApplication;

public class RegistUserReqData extends LoginReqData {

    private String customId;
    private String mobile;
    private String netWork;
    private int belvazaVersion;

    public RegistUserReqData() {
        // Both values are read once, at construction, from the application context. A later
        // network change is not reflected unless setNetWork is called.
        netWork = AppUtils.getNetworkType(SystemApplication.getContext());
        belvazaVersion = AppUtils.getVersionCode(SystemApplication.getContext());
    }

    public String getCustomId() {
        return customId;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getNetWork() {
        return netWork;
    }

    @Override
    public String getRequestMethod() {
        return "cam_iface40/registerUsersByTelAndLogin.action";
    }

    @Override
    public int getBelvazaVersion() {
        return belvazaVersion;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    @Override
    public void setBelvazaVersion(int belvazaVersion) {
        this.belvazaVersion = belvazaVersion;
    }

}
