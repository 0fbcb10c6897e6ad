package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;

/**
 * GetFZinfo 请求数据：M1卡信息，查询未领款
 */
public class ReqReplacementBean {

    private int businesssn;
    private String opdt;
    private String asn;
    private long customerid;
    private int cardsn;
    private long cardno;
    private String resetdate;
    private int suboddfareacc;
    private int subsidyoddfare;

    public void setBusinesssn(int businesssn) {
        this.businesssn = businesssn;
    }

    public void setOpdt(String opdt) {
        this.opdt = opdt;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public void setCustomerid(long customerid) {
        this.customerid = customerid;
    }

    public void setCardsn(int cardsn) {
        this.cardsn = cardsn;
    }

    public void setCardno(long cardno) {
        this.cardno = cardno;
    }

    public void setResetdate(String resetdate) {
        this.resetdate = resetdate;
    }

    public void setSuboddfareacc(int suboddfareacc) {
        this.suboddfareacc = suboddfareacc;
    }

    public void setSubsidyoddfare(int subsidyoddfare) {
        this.subsidyoddfare = subsidyoddfare;
    }

    @Override
    public String toString() {
        // 按字段序列化（多数字段只有 setter）
        return JSONObject.toJSONString(this, new SerializeConfig(true));
    }
}
