package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

/**
 * 异常日志上传
 */
public class LogUploadReq extends BaseMobileReq {
    private static final long serialVersionUID = 1L;

    private String channel;
    private String msg;

    public LogUploadReq(String appId, String channel, String msg) {
        setCommand(SPTSM_LOG_UPLOAD);
        setAppCode(appId);
        this.channel = channel;
        this.msg = msg;
    }

    public String getChannel() {
        return channel;
    }

    public String getMsg() {
        return msg;
    }
}
