/*
 * Holds the fields decoded from an M1 card's sector data and prints them as fastjson JSON. The
 * commission task uses only some of them. It copies outid, cardsn, cardno, customerid and sumfare
 * into the pay request and sends subopcount as its opcount. Depending on the ISECARDE flag,
 * suboddfareacc and oddfare fill the fare fields. It passes sectorData and resetdate on to the
 * recharge step.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ResParseM1SectorDataBean implements Serializable {
    private static final long serialVersionUID = -1062984858604413482L;
    private int affairid07;
    private String username;
    private String asn;
    private long cardno; // 卡流水号
    private int cardsn; // 卡序列号
    private long customerid;
    private String icno; // 卡内码
    private String mac1;
    private int oddfare;
    private int opcount;
    private String outid; // 台帐库卡id
    /**
     * The commission task strips every '-' from this value before passing it to recharge, so a
     * value shaped like yyyy-MM-dd arrives as yyyyMMdd.
     */
    private String resetdate; // 复位时间
    private int saveopcount;
    /**
     * Raw sector content as a string, handed unchanged to recharge by the commission task.
     */
    private String sectorData;
    /**
     * In the commission task this is sent as subopfare when ISECARDE is 1, and otherwise as
     * subidyoddfare, oddfare and opfare all at once; the confirmation sends it as subidyoddfare in
     * both cases.
     */
    private int suboddfareacc;
    /**
     * Sent as opcount in the pay request, and again in the confirmation when fresh sector data
     * could be read.
     */
    private int subopcount;
    private int subsaveopcount;
    private int sumfare; // 卡余额

    public int getAffairid07() {
        return affairid07;
    }

    public String getAsn() {
        return asn;
    }

    public long getCardno() {
        return cardno;
    }

    public int getCardsn() {
        return cardsn;
    }

    public long getCustomerid() {
        return customerid;
    }

    public String getIcno() {
        return icno;
    }

    public String getMac1() {
        return mac1;
    }

    public int getOddfare() {
        return oddfare;
    }

    public int getOpcount() {
        return opcount;
    }

    public String getOutid() {
        return outid;
    }

    public String getResetdate() {
        return resetdate;
    }

    public int getSaveopcount() {
        return saveopcount;
    }

    public String getSectorData() {
        return sectorData;
    }

    public int getSuboddfareacc() {
        return suboddfareacc;
    }

    public int getSubopcount() {
        return subopcount;
    }

    public int getSubsaveopcount() {
        return subsaveopcount;
    }

    public int getSumfare() {
        return sumfare;
    }

    public String getUsername() {
        return username;
    }

    public void setAffairid07(int affairid07) {
        this.affairid07 = affairid07;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public void setCardno(long cardno) {
        this.cardno = cardno;
    }

    public void setCardsn(int cardsn) {
        this.cardsn = cardsn;
    }

    public void setCustomerid(long customerid) {
        this.customerid = customerid;
    }

    public void setIcno(String icno) {
        this.icno = icno;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public void setOddfare(int oddfare) {
        this.oddfare = oddfare;
    }

    public void setOpcount(int opcount) {
        this.opcount = opcount;
    }

    public void setOutid(String outid) {
        this.outid = outid;
    }

    public void setResetdate(String resetdate) {
        this.resetdate = resetdate;
    }

    public void setSaveopcount(int saveopcount) {
        this.saveopcount = saveopcount;
    }

    public void setSectorData(String sectorData) {
        this.sectorData = sectorData;
    }

    public void setSuboddfareacc(int suboddfareacc) {
        this.suboddfareacc = suboddfareacc;
    }

    public void setSubopcount(int subopcount) {
        this.subopcount = subopcount;
    }

    public void setSubsaveopcount(int subsaveopcount) {
        this.subsaveopcount = subsaveopcount;
    }

    public void setSumfare(int sumfare) {
        this.sumfare = sumfare;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
