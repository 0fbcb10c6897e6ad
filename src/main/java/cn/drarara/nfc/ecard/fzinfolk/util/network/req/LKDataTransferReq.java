package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

import com.alibaba.fastjson.JSONObject;

/**
 * 领款数据转发请求：serviceNo 为业务号(如 GetFZinfo、BankLK)，data 为其参数(JSON)
 */
public class LKDataTransferReq extends BaseMobileReq {
    private static final long serialVersionUID = 1L;

    private String serviceNo;
    private String customerCode;
    private String unitCode;
    private String data;
    private String ecode;

    public LKDataTransferReq(String serviceNo, String customerCode, String unitCode, String data) {
        setCommand(SPTSM_DATATRANSFER_BELVAZA);
        this.serviceNo = serviceNo;
        this.customerCode = customerCode;
        this.unitCode = unitCode;
        this.data = data;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getUnitCode() {
        return unitCode;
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
