// Stand-in for the Tencent IM SDK (TIM): callback of an operation without a result value.
// Answered by the in-process IM service of this package (see IMService).
package com.tencent;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
