// Stand-in for the Tencent IM SDK (TIM): callback of an operation with a result value.
package com.tencent;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T data);
}
