/*
 * Describes one account fare entry with public fields, plus a batch number that is set only
 * through the four-argument constructor and read through getBatchno. The static clone builds a
 * copy that carries a new amount.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import java.io.Serializable;

public class ResReplacementBean implements Serializable {
    private static final long serialVersionUID = 8825070756673706872L;
    public int ID;
    public int SYSSUBSIDYVER;
    /**
     * Starts at -1 rather than 0, unlike the other numeric fields.
     */
    public int SUBSIDYYER = -1;
    public int OPFARE; // 操作金额
    public int ACCCODE;
    public String RESETDT; // 复位时间
    public int NOTECASE; // 充值卡存储区
    public int COUNT; // 卡计数器
    public String ACCDESCRP; // 账户名称
    public int BUSINESSTYPE;
    public int ISECARDE;
    private String batchno;


    public ResReplacementBean() {
    }

    public ResReplacementBean(int ID, int OPFARE, String ACCDESCRP) {
        this.ID = ID;
        this.OPFARE = OPFARE;
        this.ACCDESCRP = ACCDESCRP;
    }

    public ResReplacementBean(int ID, int OPFARE, String ACCDESCRP,String batchno) {
        this.ID = ID;
        this.OPFARE = OPFARE;
        this.ACCDESCRP = ACCDESCRP;
        this.batchno = batchno;
    }

    /**
     * Copies every field of the source except OPFARE, which takes the given amount; the source
     * must not be null, since its fields are read directly.
     */
    public static ResReplacementBean clone(int opfare,
                                           ResReplacementBean accTypeOpfare) {
        ResReplacementBean bean = new ResReplacementBean(accTypeOpfare.ID,
                opfare, accTypeOpfare.ACCDESCRP,accTypeOpfare.getBatchno());
        bean.NOTECASE = accTypeOpfare.NOTECASE;
        bean.BUSINESSTYPE = accTypeOpfare.BUSINESSTYPE;
        bean.RESETDT = accTypeOpfare.RESETDT;
        bean.SYSSUBSIDYVER = accTypeOpfare.SYSSUBSIDYVER;
        bean.SUBSIDYYER = accTypeOpfare.SUBSIDYYER;
        bean.COUNT = accTypeOpfare.COUNT;
        bean.ISECARDE = accTypeOpfare.ISECARDE;
        bean.ACCCODE = accTypeOpfare.ACCCODE;
        return bean;
    }

    public String getBatchno() {
        return batchno;
    }
}
