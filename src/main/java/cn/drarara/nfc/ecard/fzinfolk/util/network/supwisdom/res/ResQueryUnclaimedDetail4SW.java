package cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.res;

import java.io.Serializable;
import java.util.List;

/**
 * 新开普未领款明细查询结果：retcode 0 为成功，rowdata 每行按 colname 的列序排列
 */
public class ResQueryUnclaimedDetail4SW implements Serializable {
    private static final long serialVersionUID = 1L;

    private int retcode;
    private String retmsg;
    private List<String> colname;
    private List<List<String>> rowdata;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public List<String> getColname() {
        return colname;
    }

    public void setColname(List<String> colname) {
        this.colname = colname;
    }

    public List<List<String>> getRowdata() {
        return rowdata;
    }

    public void setRowdata(List<List<String>> rowdata) {
        this.rowdata = rowdata;
    }
}
