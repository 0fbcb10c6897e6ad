// Stand-in for the Tencent IM SDK (TIM): log levels.
package com.tencent;

public enum TIMLogLevel {
    DEBUG
}
