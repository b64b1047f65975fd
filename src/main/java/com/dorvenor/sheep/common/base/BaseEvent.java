package com.dorvenor.sheep.common.base;

/**
 * EventBus message: a numeric event type and an optional payload whose class depends on the type.
 */
public class BaseEvent {

    private final int eventType;
    private Object data;

    public BaseEvent(int eventType) {
        this.eventType = eventType;
    }

    public BaseEvent(int eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    /**
     * Null when the event was built with the one-argument constructor.
     */
    public Object getData() {
        return data;
    }
}
