/*
 * One-shot timer task that starts the chat service, using the context returned by initBeanFactory.
 */
package com.belvaza.support;

import java.util.TimerTask;

final class ChatServiceStarter extends TimerTask {

    @Override
    public void run() {
        SystemApplication.startChatService(SystemApplication.initBeanFactory());
    }

}
