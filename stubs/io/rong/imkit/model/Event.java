// Stand-in for io.rong.imkit.model.Event (RongCloud IM) written for this project: the event type of an incoming chat message.
package io.rong.imkit.model;

public class Event {

    public static class OnReceiveMessageEvent {
    }
}
