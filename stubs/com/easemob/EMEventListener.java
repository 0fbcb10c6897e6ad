// Stand-in for the Easemob chat SDK: listener for chat events (new messages, delivery acks).
package com.easemob;

public interface EMEventListener {

    void a(EMNotifierEvent event);
}
