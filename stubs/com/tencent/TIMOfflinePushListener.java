// Stand-in for the Tencent IM SDK (TIM): receives push notices for messages that arrive while the
// app is not running. The in-process service only runs with the app, so it sends none.
package com.tencent;

public interface TIMOfflinePushListener {

    void handleNotification(TIMOfflinePushNotification notification);
}
