// Stand-in for the Tencent IM SDK (TIM): unsent draft kept on a conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {

    private final List<TIMElem> elems = new ArrayList<TIMElem>();
    private final long timestamp = System.currentTimeMillis();

    public void addElem(TIMElem elem) {
        elems.add(elem);
    }

    public List<TIMElem> getElems() {
        return elems;
    }

    /** Milliseconds, when the draft was made. */
    public long getTimestamp() {
        return timestamp;
    }
}
