package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseReq;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 领款日志上传请求
 */
public class ReqDrawMoneyLog extends BaseReq {
    private static final long serialVersionUID = 1L;

    private String customerCode;
    private String mobile;
    private String outId;
    private String cardType;
    private long totalCostTime;
    private List<DrawMoneyVo> data;

    public ReqDrawMoneyLog() {
        setCommand("uploadDrawMoneyLog");
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOutId() {
        return outId;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public long getTotalCostTime() {
        return totalCostTime;
    }

    public void setTotalCostTime(long totalCostTime) {
        this.totalCostTime = totalCostTime;
    }

    public List<DrawMoneyVo> getData() {
        return data;
    }

    public void setData(List<DrawMoneyVo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
