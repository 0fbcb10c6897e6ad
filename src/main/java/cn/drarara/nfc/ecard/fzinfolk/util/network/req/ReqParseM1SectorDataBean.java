package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

import com.alibaba.fastjson.JSONObject;

/**
 * M1卡扇区数据解析请求，data 为读出的扇区数据(十六进制)
 */
public class ReqParseM1SectorDataBean extends BaseMobileReq {
    private static final long serialVersionUID = 1L;

    private String data;
    private String ecode;

    public ReqParseM1SectorDataBean() {
        setCommand("parseM1SectorData");
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
