/*
 * Response carrying an agent number (dpid) and an issued card number on top of BaseResp's result
 * code and message. The empty constructor leaves everything unset. The two-argument form carries a
 * result code and message with no card data. The three-argument form stores both values and fixes
 * the message to "成功". The fields are public and also have getters. toString gives the JSON form.
 */
package cn.drarara.hce.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

import com.alibaba.fastjson.JSONObject;

public class ResGetCardSnrBean extends BaseResp {
    private static final long serialVersionUID = 6124356885280029043L;
    /** 代理编号 */
    public String dpid;
    /** 核发的卡号 */
    public String cardSnr;

    public ResGetCardSnrBean() {
    }

    public ResGetCardSnrBean(Integer resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public ResGetCardSnrBean(Integer resultCode, String dpid, String cardSnr) {
        super(resultCode, "成功");
        this.dpid = dpid;
        this.cardSnr = cardSnr;
    }

    public String getCardSnr() {
        return cardSnr;
    }

    public String getDpid() {
        return dpid;
    }

    public void setCardSnr(String cardSnr) {
        this.cardSnr = cardSnr;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
