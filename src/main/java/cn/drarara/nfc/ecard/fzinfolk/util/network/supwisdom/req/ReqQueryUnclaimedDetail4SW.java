package cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.req;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新开普未领款明细查询参数：按列给出列名、列说明和值(单行)
 */
public class ReqQueryUnclaimedDetail4SW implements Serializable {
    private static final long serialVersionUID = 1L;

    private int rowcnt;
    private List<String> colname = new ArrayList<String>();
    private List<String> coldesc = new ArrayList<String>();
    private List<String> rowdata = new ArrayList<String>();

    public int getRowcnt() {
        return rowcnt;
    }

    public void setRowcnt(int rowcnt) {
        this.rowcnt = rowcnt;
    }

    public List<String> getColname() {
        return colname;
    }

    public List<String> getColdesc() {
        return coldesc;
    }

    public List<String> getRowdata() {
        return rowdata;
    }

    public void addColnameDescRowdata(String name, String desc, String value) {
        colname.add(name);
        coldesc.add(desc);
        rowdata.add(value);
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
