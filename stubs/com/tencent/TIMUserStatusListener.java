// Stand-in for the Tencent IM SDK (TIM): told when the signed-in user is pushed offline by a sign-in
// of the same user elsewhere, or when the user's signature expires.
package com.tencent;

public interface TIMUserStatusListener {

    void onForceOffline();

    void onUserSigExpired();
}
