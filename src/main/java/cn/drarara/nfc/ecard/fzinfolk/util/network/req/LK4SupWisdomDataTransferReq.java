package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

import com.alibaba.fastjson.JSONObject;

/**
 * 新开普未领款查询转发请求，data 为查询参数
 */
public class LK4SupWisdomDataTransferReq extends BaseMobileReq {
    private static final long serialVersionUID = 1L;

    private String customerCode;
    private String data;
    private String ecode;

    public LK4SupWisdomDataTransferReq(String customerCode, String data) {
        setCommand("queryLK4Sup");
        this.customerCode = customerCode;
        this.data = data;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getData() {
        return data;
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
