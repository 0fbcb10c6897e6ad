package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import java.io.Serializable;

/**
 * 本地记录的待写卡数据(表 sys_log)：asn 为卡标识，content 为待写入的重置日期
 */
public class SysLog implements Serializable {
    private static final long serialVersionUID = 1L;

    private String asn;
    private String content;

    public SysLog() {
        super();
    }

    public String getAsn() {
        return asn;
    }

    public void setAsn(String asn) {
        this.asn = asn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
