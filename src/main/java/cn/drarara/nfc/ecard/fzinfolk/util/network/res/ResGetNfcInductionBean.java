/*
 * Response bean that adds one integer induction flag, defaulting to 0, to the result code and
 * message held by BaseResp; toString renders the whole object as JSON with fastjson.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import cn.drarara.hce.util.network.base.response.BaseResp;

import com.alibaba.fastjson.JSONObject;

public class ResGetNfcInductionBean extends BaseResp {
    private static final long serialVersionUID = -1062984858604413482L;
    private int induction = 0;

    public ResGetNfcInductionBean() {
        super();
    }

    public ResGetNfcInductionBean(Integer resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public int getInduction() {
        return induction;
    }

    public void setInduction(int induction) {
        this.induction = induction;
    }

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }
}
