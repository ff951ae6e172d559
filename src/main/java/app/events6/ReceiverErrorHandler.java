/*
 * Error action for BroadcastRelay subscriptions: dispatch passes kind 0, which logs a delegate
 * filtering failure, and execute's first pipeline passes kind 1.
 */
package app.events6;

import rx.functions.Action1;

public final class ReceiverErrorHandler implements Action1 {
    public final int kind;
    public final BroadcastRelay relay;

    public ReceiverErrorHandler(BroadcastRelay broadcastRelay, int kind) {
        this.kind = kind;
        this.relay = broadcastRelay;
    }

    @Override
    public final void call(Object obj) {
        switch (kind) {
            case 0:
                Throwable error = (Throwable) obj;
                this.relay.logger.error("Error while filtering delegates", error);
                return;
            // Every kind other than 0 is logged as a ReceiverState failure; an argument that is
            // not a Throwable throws ClassCastException.
            default:
                Throwable failure = (Throwable) obj;
                this.relay.logger.error("Error while receiving ReceiverState", failure);
                return;
        }
    }
}
