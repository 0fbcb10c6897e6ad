// Stand-in for the Tencent IM SDK (TIM): relationship system element. The in-process service
// reports relationship changes through FriendshipEvent instead and never produces one.
package com.tencent;

public class TIMSNSSystemElem extends TIMElem {

    private int subType;

    public TIMSNSSystemElem() {
        super(TIMElemType.SNSTips);
    }

    public int getSubType() {
        return subType;
    }
}
