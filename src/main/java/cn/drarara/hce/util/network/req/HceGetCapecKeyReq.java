package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

/**
 * 获取HCE交易用的key
 */
public class HceGetCapecKeyReq extends BaseMobileReq {
    private static final long serialVersionUID = 1L;

    private String cardSnr;
    private String sessionId;

    public HceGetCapecKeyReq(String appId, String cardSnr, String sessionId) {
        setCommand(SPTSM_HCE_GETCAPECKEY);
        setAppCode(appId);
        this.cardSnr = cardSnr;
        this.sessionId = sessionId;
    }

    public String getCardSnr() {
        return cardSnr;
    }

    public String getSessionId() {
        return sessionId;
    }
}
