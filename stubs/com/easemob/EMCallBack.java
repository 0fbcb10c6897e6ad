// Stand-in for the Easemob chat SDK: result callback. The app implements it in two shapes (obfuscated
// a()/a(int,String)/b(int,String) and clear onSuccess()/onError()/onProgress()); the stand-in calls
// the clear ones, which fall back to the obfuscated ones.
package com.easemob;

public interface EMCallBack {

    default void onSuccess() {
        a();
    }

    default void onError(int code, String message) {
        a(code, message);
    }

    default void onProgress(int progress, String status) {
        b(progress, status);
    }

    /** Success. */
    default void a() {
    }

    /** Error. */
    default void a(int code, String message) {
    }

    /** Progress. */
    default void b(int progress, String status) {
    }
}
