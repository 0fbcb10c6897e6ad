// Stand-in for the Tencent IM SDK (TIM): one element (text, image, ...) of a message.
package com.tencent;

public class TIMElem {

    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
