package cn.drarara.nfc.ecard.fzinfolk.util.task.bean;

import java.io.Serializable;

/**
 * 一笔领款记录：补助记录id、金额、账户名称、批次号；status 为 0 表示领取成功，其它为失败
 */
public class BelvaZaLKInfoChildBean implements Serializable {
    private static final long serialVersionUID = -3306211480561389925L;

    private int id;
    private int opfare; // 操作金额
    private String accdescrp; // 账户名称
    private String batchno;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOpfare() {
        return opfare;
    }

    public void setOpfare(int opfare) {
        this.opfare = opfare;
    }

    public String getAccdescrp() {
        return accdescrp;
    }

    public void setAccdescrp(String accdescrp) {
        this.accdescrp = accdescrp;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
