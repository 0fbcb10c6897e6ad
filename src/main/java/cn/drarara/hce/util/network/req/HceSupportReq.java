package cn.drarara.hce.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

/**
 * 检测手机是否支持HCE
 */
public class HceSupportReq extends BaseMobileReq {
    private static final long serialVersionUID = 1L;

    public HceSupportReq() {
        setCommand(SPTSM_HCE_SUPPORT);
    }
}
