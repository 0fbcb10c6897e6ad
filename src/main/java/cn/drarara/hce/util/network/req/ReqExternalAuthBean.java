package cn.drarara.hce.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * KeyAuthentication 的参数：取外部认证指令
 */
public class ReqExternalAuthBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cardNo;
    private String seid;
    private String deviceId;
    private String authType;
    private String appKey;

    public ReqExternalAuthBean(String cardNo, String seid, String deviceId, String authType, String appKey) {
        this.cardNo = cardNo;
        this.seid = seid;
        this.deviceId = deviceId;
        this.authType = authType;
        this.appKey = appKey;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getSeid() {
        return seid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAuthType() {
        return authType;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
