package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

import com.alibaba.fastjson.JSONObject;

/**
 * M1卡充值(写卡数据)请求
 */
public class ReqRechargeM1Bean extends BaseMobileReq {
    private static final long serialVersionUID = 1L;

    private String sectorData;
    private String cardno;
    private int wallet;
    private int money;
    private String time;
    private String resetTime;
    private long version;

    public ReqRechargeM1Bean() {
        setCommand("rechargeM1");
    }

    public String getSectorData() {
        return sectorData;
    }

    public void setSectorData(String sectorData) {
        this.sectorData = sectorData;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public int getWallet() {
        return wallet;
    }

    public void setWallet(int wallet) {
        this.wallet = wallet;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getResetTime() {
        return resetTime;
    }

    public void setResetTime(String resetTime) {
        this.resetTime = resetTime;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
