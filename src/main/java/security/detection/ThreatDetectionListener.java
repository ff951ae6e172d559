/*
 * On each message event, records a detected threat alert with the message's timestamp and then
 * passes the message to the action handler.
 */
package security.detection;

import app.analytics8.AnalyticsTracker;

import app.notify.ActionListener;

import app.provider.Listener;

import analytics.events.AlertState;

import app.spamfilter.MessageData;

public final class ThreatDetectionListener implements Listener {
    public final AnalyticsTracker store;
    public final ActionListener handler;

    public ThreatDetectionListener(AnalyticsTracker store, ActionListener handler) {
        this.store = store;
        this.handler = handler;
    }

    @Override
    public final void onEvent(final MessageData data) {
        // The alert is tracked before the message is handled, so it is recorded even if the
        // handler then throws.
        store.trackThreatAlert(data.getTimestamp(), AlertState.DETECTED);
        handler.handle(data);
    }
}
