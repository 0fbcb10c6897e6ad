package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;

/**
 * CommissionPay 请求数据（冲零请求 operationtype 0，确认 1 成功 / 2 失败）
 */
public class ReqCommissionPayBean {

    private int importid;
    private String fid;
    private String appid;
    private String asn;
    private String outid;
    private String delegateoutid;
    private int cardsn;
    private long cardno;
    private long customerid;
    private int notecase;
    private int opcount;
    private long randomno;
    private String samcardno;
    private int acccode;
    private long mac2;
    private int operationtype;
    private int sumfare;
    private long tac;
    private int tradecardtype;
    private int opfare;
    private long oddfare;
    private String opdt;
    private int subopfare;
    private long subidyoddfare;
    private int fareid;
    private int ism1;

    public int getImportid() {
        return importid;
    }

    public void setImportid(int importid) {
        this.importid = importid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAsn() {
        return asn;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public String getOutid() {
        return outid;
    }

    public void setOutid(String outid) {
        this.outid = outid;
    }

    public String getDelegateoutid() {
        return delegateoutid;
    }

    public void setDelegateoutid(String delegateoutid) {
        this.delegateoutid = delegateoutid;
    }

    public int getCardsn() {
        return cardsn;
    }

    public void setCardsn(int cardsn) {
        this.cardsn = cardsn;
    }

    public long getCardno() {
        return cardno;
    }

    public void setCardno(long cardno) {
        this.cardno = cardno;
    }

    public long getCustomerid() {
        return customerid;
    }

    public void setCustomerid(long customerid) {
        this.customerid = customerid;
    }

    public void setNotecase(int notecase) {
        this.notecase = notecase;
    }

    public int getOpcount() {
        return opcount;
    }

    public void setOpcount(int opcount) {
        this.opcount = opcount;
    }

    public long getRandomno() {
        return randomno;
    }

    public void setRandomno(long randomno) {
        this.randomno = randomno;
    }

    public String getSamcardno() {
        return samcardno;
    }

    public void setSamcardno(String samcardno) {
        this.samcardno = samcardno;
    }

    public int getAcccode() {
        return acccode;
    }

    public void setAcccode(int acccode) {
        this.acccode = acccode;
    }

    public void setMac2(long mac2) {
        this.mac2 = mac2;
    }

    public void setOperationtype(int operationtype) {
        this.operationtype = operationtype;
    }

    public int getSumfare() {
        return sumfare;
    }

    public void setSumfare(int sumfare) {
        this.sumfare = sumfare;
    }

    public void setTac(long tac) {
        this.tac = tac;
    }

    public void setTradecardtype(int tradecardtype) {
        this.tradecardtype = tradecardtype;
    }

    public int getOpfare() {
        return opfare;
    }

    public void setOpfare(int opfare) {
        this.opfare = opfare;
    }

    public long getOddfare() {
        return oddfare;
    }

    public void setOddfare(long oddfare) {
        this.oddfare = oddfare;
    }

    public void setOpdt(String opdt) {
        this.opdt = opdt;
    }

    public int getSubopfare() {
        return subopfare;
    }

    public void setSubopfare(int subopfare) {
        this.subopfare = subopfare;
    }

    public long getSubidyoddfare() {
        return subidyoddfare;
    }

    public void setSubidyoddfare(long subidyoddfare) {
        this.subidyoddfare = subidyoddfare;
    }

    public void setFareid(int fareid) {
        this.fareid = fareid;
    }

    public void setIsm1(int ism1) {
        this.ism1 = ism1;
    }

    @Override
    public String toString() {
        // 按字段序列化（多数字段只有 setter）
        return JSONObject.toJSONString(this, new SerializeConfig(true));
    }
}
