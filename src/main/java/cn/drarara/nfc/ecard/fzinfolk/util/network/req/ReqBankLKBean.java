package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 银行圈存领款(BankLK)业务参数：先请求(processtype 0)，写卡后确认(processtype 1)
 */
public class ReqBankLKBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int businesssn;
    private int suboddfare;
    private int subopfare;
    private String resetdate;
    private String asn;
    private String outid;
    private int cardsn;
    private long cardno;
    private long customerid;
    private int planid;
    private int opfare;
    private int businesstype;
    private int notecase;
    private String appid;
    private long oddfare;
    private int opcount;
    private int saveopcount;
    private String samcardno;
    private long rand;
    private long mac1;
    private int acccode;
    private int sumfare;
    private int tradecardtype;
    private String rectype;
    private long tac;
    private String opdt;
    private int processtype;

    public int getBusinesssn() {
        return businesssn;
    }

    public void setBusinesssn(int businesssn) {
        this.businesssn = businesssn;
    }

    public int getSuboddfare() {
        return suboddfare;
    }

    public void setSuboddfare(int suboddfare) {
        this.suboddfare = suboddfare;
    }

    public int getSubopfare() {
        return subopfare;
    }

    public void setSubopfare(int subopfare) {
        this.subopfare = subopfare;
    }

    public String getResetdate() {
        return resetdate;
    }

    public void setResetdate(String resetdate) {
        this.resetdate = resetdate;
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

    public int getPlanid() {
        return planid;
    }

    public void setPlanid(int planid) {
        this.planid = planid;
    }

    public int getOpfare() {
        return opfare;
    }

    public void setOpfare(int opfare) {
        this.opfare = opfare;
    }

    public int getBusinesstype() {
        return businesstype;
    }

    public void setBusinesstype(int businesstype) {
        this.businesstype = businesstype;
    }

    public int getNotecase() {
        return notecase;
    }

    public void setNotecase(int notecase) {
        this.notecase = notecase;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public long getOddfare() {
        return oddfare;
    }

    public void setOddfare(long oddfare) {
        this.oddfare = oddfare;
    }

    public int getOpcount() {
        return opcount;
    }

    public void setOpcount(int opcount) {
        this.opcount = opcount;
    }

    public int getSaveopcount() {
        return saveopcount;
    }

    public void setSaveopcount(int saveopcount) {
        this.saveopcount = saveopcount;
    }

    public String getSamcardno() {
        return samcardno;
    }

    public void setSamcardno(String samcardno) {
        this.samcardno = samcardno;
    }

    public long getRand() {
        return rand;
    }

    public void setRand(long rand) {
        this.rand = rand;
    }

    public long getMac1() {
        return mac1;
    }

    public void setMac1(long mac1) {
        this.mac1 = mac1;
    }

    public int getAcccode() {
        return acccode;
    }

    public void setAcccode(int acccode) {
        this.acccode = acccode;
    }

    public int getSumfare() {
        return sumfare;
    }

    public void setSumfare(int sumfare) {
        this.sumfare = sumfare;
    }

    public int getTradecardtype() {
        return tradecardtype;
    }

    public void setTradecardtype(int tradecardtype) {
        this.tradecardtype = tradecardtype;
    }

    public String getRectype() {
        return rectype;
    }

    public void setRectype(String rectype) {
        this.rectype = rectype;
    }

    public long getTac() {
        return tac;
    }

    public void setTac(long tac) {
        this.tac = tac;
    }

    public String getOpdt() {
        return opdt;
    }

    public void setOpdt(String opdt) {
        this.opdt = opdt;
    }

    public int getProcesstype() {
        return processtype;
    }

    public void setProcesstype(int processtype) {
        this.processtype = processtype;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
