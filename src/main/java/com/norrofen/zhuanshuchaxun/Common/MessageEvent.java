/*
 * Event object that pairs a MessageEventType with an optional payload of any type. The caller must
 * cast the payload.
 */
package com.norrofen.zhuanshuchaxun.Common;

public class MessageEvent {

    public MessageEvent(MessageEventType eventType) {
        this.eventType = eventType;
    }

    /**
     * The data here is stored as given, and the single-argument constructor leaves it null.
     */
    public MessageEvent(MessageEventType eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    private MessageEventType eventType;
    private Object data;

    public MessageEventType getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
