/*
 * Adds a tac string to the common response fields; after a successful recharge the commission task
 * parses it as hexadecimal, so "1A2B" is sent on as 6699.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.network.res;

import cn.drarara.hce.util.network.base.response.CommonDataResp;

public class ResRechargeM1Bean extends CommonDataResp {
    private static final long serialVersionUID = -1062984858604413482L;
    private String tac;

    public ResRechargeM1Bean() {
        super();
    }

    public ResRechargeM1Bean(Integer resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getTac() {
        return tac;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

}
