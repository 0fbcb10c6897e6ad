// Stand-in for the Tencent IM SDK (TIM): kinds of message element.
package com.tencent;

public enum TIMElemType {
    Text, Image, Face, GroupTips, SNSTips
}
