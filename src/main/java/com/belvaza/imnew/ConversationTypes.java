/*
 * Maps TIMConversationType values to small int codes and back, so a conversation type can be
 * stored or passed around as a plain number.
 */
package com.belvaza.imnew;

import com.tencent.TIMConversationType;

public class ConversationTypes {

    public static final int C2C = 0;
    public static final int GROUP = 1;
    public static final int SYSTEM = 2;
    public static final int INVALID = -1;

    /**
     * Any type other than C2C, Group or System falls through to INVALID, including null and
     * TIMConversationType.Invalid, which both give -1.
     */
    public static int toCode(TIMConversationType from) {
        int result = INVALID;
        if (from == TIMConversationType.C2C) {
            result = C2C;
        } else if (from == TIMConversationType.Group) {
            result = GROUP;
        } else if (from == TIMConversationType.System) {
            result = SYSTEM;
        }
        return result;
    }

    /**
     * Any unknown code, such as 5, gives TIMConversationType.Invalid, so toCode(fromCode(x)) gives
     * back x for 0, 1, 2 and -1, and -1 for every other code.
     */
    public static TIMConversationType fromCode(int code) {
        TIMConversationType result = TIMConversationType.Invalid;
        if (code == C2C) {
            result = TIMConversationType.C2C;
        } else if (code == GROUP) {
            result = TIMConversationType.Group;
        } else if (code == SYSTEM) {
            result = TIMConversationType.System;
        }
        return result;
    }

}
