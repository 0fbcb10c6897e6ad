package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

/**
 * 数据转发请求：subCmd 为平台子命令(如 GetFingerInfo)，para 为其参数(JSON)
 */
public class BelvaZaDataTransferReq extends BaseMobileReq {
    private static final long serialVersionUID = 1L;

    private String subCmd;
    private String channel;
    private String cardNo;
    private String sessionId;
    private String para;
    private String ecode;

    public BelvaZaDataTransferReq(String subCmd, String appId, String channel, String cardNo, String sessionId, String para) {
        setCommand(SPTSM_DATATRANSFER_BELVAZA);
        setAppCode(appId);
        this.subCmd = subCmd;
        this.channel = channel;
        this.cardNo = cardNo;
        this.sessionId = sessionId;
        this.para = para;
    }

    public String getSubCmd() {
        return subCmd;
    }

    public String getChannel() {
        return channel;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPara() {
        return para;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }
}
