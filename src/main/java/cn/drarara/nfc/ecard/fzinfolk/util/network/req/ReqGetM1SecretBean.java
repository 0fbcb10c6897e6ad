package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取M1卡扇区密钥请求
 */
public class ReqGetM1SecretBean extends BaseMobileReq {
    private static final long serialVersionUID = 1L;

    private String cardno;
    private String customerCode;
    private String unitCode;
    private String ecode;

    public ReqGetM1SecretBean() {
        setCommand("getM1Secret");
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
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
