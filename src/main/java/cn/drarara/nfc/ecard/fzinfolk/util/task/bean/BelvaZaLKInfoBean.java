package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;

/**
 * 一次领款的结果：卡的信息和每笔领款记录（成功的 status 为 0）。
 * toString 输出 JSON，随领款成功广播发给首页，首页再解析回本类
 */
public class BelvaZaLKInfoBean implements Serializable {
    private static final long serialVersionUID = 5518052217760834214L;

    private String userId;
    private String asn;
    private String cardType; // 1 M1卡，2 CPU卡
    private String uid;
    private String outId;
    private int cardSn;
    private long cardNo;
    private long customerId;
    private long oddfare; // 主钱包余额
    private long subOddfare; // 补助钱包余额
    private String icno;
    private List<BelvaZaLKInfoChildBean> lkMoneys = new ArrayList<BelvaZaLKInfoChildBean>();

    /**
     * 记一笔领取成功的记录
     */
    public void addChild(ResReplacementBean bean) {
        lkMoneys.add(toChild(bean, 0));
    }

    /**
     * 记一笔领取失败的记录
     */
    public void addChild4Fail(ResReplacementBean bean) {
        lkMoneys.add(toChild(bean, 1));
    }

    private BelvaZaLKInfoChildBean toChild(ResReplacementBean bean, int status) {
        BelvaZaLKInfoChildBean child = new BelvaZaLKInfoChildBean();
        child.setId(bean.ID);
        child.setOpfare(bean.OPFARE);
        child.setAccdescrp(bean.ACCDESCRP);
        child.setBatchno(bean.getBatchno());
        child.setStatus(status);
        return child;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAsn() {
        return asn;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOutId() {
        return outId;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public int getCardSn() {
        return cardSn;
    }

    public void setCardSn(int cardSn) {
        this.cardSn = cardSn;
    }

    public long getCardNo() {
        return cardNo;
    }

    public void setCardNo(long cardNo) {
        this.cardNo = cardNo;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getOddfare() {
        return oddfare;
    }

    public void setOddfare(long oddfare) {
        this.oddfare = oddfare;
    }

    public long getSubOddfare() {
        return subOddfare;
    }

    public void setSubOddfare(long subOddfare) {
        this.subOddfare = subOddfare;
    }

    public String getIcno() {
        return icno;
    }

    public void setIcno(String icno) {
        this.icno = icno;
    }

    public List<BelvaZaLKInfoChildBean> getLkMoneys() {
        return lkMoneys;
    }

    public void setLkMoneys(List<BelvaZaLKInfoChildBean> lkMoneys) {
        this.lkMoneys = lkMoneys;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
