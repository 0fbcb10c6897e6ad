package com.belvaza.rest.entities.login;

import com.alibaba.fastjson.JSON;
import com.beldatix.mobile.client.JsonTransfer;
import com.beldatix.mobile.client.RequestData;
import com.belvaza.rest.entities.ServiceUrls;

/**
 * 金智门户登录请求参数
 */
public class JinZhiLoginReqData implements JsonTransfer, RequestData {

    private String url;
    private String m_sign;
    private String m_schoolcode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getM_sign() {
        return m_sign;
    }

    public void setM_sign(String m_sign) {
        this.m_sign = m_sign;
    }

    public String getM_schoolcode() {
        return m_schoolcode;
    }

    public void setM_schoolcode(String m_schoolcode) {
        this.m_schoolcode = m_schoolcode;
    }

    @Override
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    @Override
    public String getRequestMethod() {
        return ServiceUrls.LOGIN_BY_JINZHI_PARAMER;
    }
}
