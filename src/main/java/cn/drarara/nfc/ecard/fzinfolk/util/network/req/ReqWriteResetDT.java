package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 重写补助重置日期(ReWriteResetDT)业务参数
 */
public class ReqWriteResetDT implements Serializable {
    private static final long serialVersionUID = 1L;

    private String resetdt;
    private int step;
    private String keyattrdata;
    private String keytype;
    private String fid;
    private String asn;
    private String outid;
    private String icno;
    private String randomno;

    public String getResetdt() {
        return resetdt;
    }

    public void setResetdt(String resetdt) {
        this.resetdt = resetdt;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getKeyattrdata() {
        return keyattrdata;
    }

    public void setKeyattrdata(String keyattrdata) {
        this.keyattrdata = keyattrdata;
    }

    public String getKeytype() {
        return keytype;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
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

    public String getIcno() {
        return icno;
    }

    public void setIcno(String icno) {
        this.icno = icno;
    }

    public String getRandomno() {
        return randomno;
    }

    public void setRandomno(String randomno) {
        this.randomno = randomno;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
