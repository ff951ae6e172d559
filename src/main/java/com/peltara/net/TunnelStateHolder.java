/*
 * Publishes tunnel state through an RxJava BehaviorSubject that starts at Disconnected and replays
 * its latest value to each new subscriber.
 */
package com.peltara.net;

public final class TunnelStateHolder {
    public static final rx.subjects.BehaviorSubject<TunnelState> tunnelState = rx.subjects.BehaviorSubject.create(TunnelState.Disconnected);

    public enum TunnelState {
        Connected,
        Disconnected
    }
}
