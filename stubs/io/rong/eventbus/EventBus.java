// Replacement for io.rong.eventbus.EventBus (RongCloud's bus) written for this project: hands on to its own de.greenrobot.event.EventBus 2.4.0.
package io.rong.eventbus;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();
    private final de.greenrobot.event.EventBus bus = new de.greenrobot.event.EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }
}
