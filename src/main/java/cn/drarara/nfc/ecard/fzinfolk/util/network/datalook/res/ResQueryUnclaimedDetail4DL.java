package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res;

import java.io.Serializable;
import java.util.List;

/**
 * 未领款明细查询结果：学工号、姓名与未领款记录
 */
public class ResQueryUnclaimedDetail4DL implements Serializable {
    private static final long serialVersionUID = 1L;

    private String idserial;
    private String username;
    private List<UnclaimedRecord> tradelist;

    public String getIdserial() {
        return idserial;
    }

    public void setIdserial(String idserial) {
        this.idserial = idserial;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<UnclaimedRecord> getTradelist() {
        return tradelist;
    }

    public void setTradelist(List<UnclaimedRecord> tradelist) {
        this.tradelist = tradelist;
    }

}
