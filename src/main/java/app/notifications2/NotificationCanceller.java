/*
 * When executed, subscribes a SwitchCallback, built from the NotificationManager and the constant
 * 20, to the injected event stream.
 */
package app.notifications2;

import android.app.NotificationManager;

import app.factory.SwitchCallback;
import app.init2.Callback;

import rx.Observable;

public final class NotificationCanceller implements Callback {
    public final Observable events;
    public final NotificationManager notificationManager;

    public NotificationCanceller(Observable observable, NotificationManager notificationManager) {
        this.events = observable;
        this.notificationManager = notificationManager;
    }

    @Override
    public final void execute() {
        SwitchCallback switchCallback = new SwitchCallback(this.notificationManager, 20);
        // Each execute() call adds another subscriber, and the returned Subscription is discarded,
        // so nothing here unsubscribes it.
        this.events.subscribe(switchCallback);
    }
}
