// Stand-in for the Easemob chat SDK: one chat event; a() its kind, b() its data (an EMMessage, or a
// List of them for offline messages).
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventDeliveryAck, EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event a() {
        return event;
    }

    public Object b() {
        return data;
    }
}
