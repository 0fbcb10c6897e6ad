package cn.drarara.nfc.ecard.fzinfolk.util.network.req;

import cn.drarara.hce.util.network.base.request.BaseMobileReq;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取手机NFC感应区位置请求(按手机型号)
 */
public class ReqGetNfcInductionBean extends BaseMobileReq {
    private static final long serialVersionUID = 1L;

    public ReqGetNfcInductionBean() {
        setCommand("getNfcInduction");
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
