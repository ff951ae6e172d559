/*
 * doOnNext step in ReceiverStateMapper that receives each accepted action string and leaves the
 * stream unchanged; the cast throws ClassCastException for items that are not Strings.
 */
package app.events6;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;

import rx.functions.Action1;
import relay.BroadcastDelegate;

import org.apache.commons.lang3.StringUtils;

public final class ReceiverLogger implements Action1 {
    public final BroadcastRelay relay;
    public final BroadcastRelayReceiver receiver;
    public final BroadcastDelegate delegate;

    public ReceiverLogger(BroadcastRelay broadcastRelay, BroadcastRelayReceiver broadcastRelayReceiver, BroadcastDelegate delegate) {
        this.relay = broadcastRelay;
        this.receiver = broadcastRelayReceiver;
        this.delegate = delegate;
    }

    @Override
    public final void call(Object obj) {
        String str = (String) obj;
        BroadcastRelay broadcastRelay = this.relay;
        // getClass on relay, receiver, delegate and logger throws NullPointerException if any of
        // them is null, and that error reaches the stream's error path.
        broadcastRelay.getClass();
        BroadcastRelayReceiver broadcastRelayReceiver = this.receiver;
        broadcastRelayReceiver.getClass();
        StringUtils.join(broadcastRelayReceiver.getIntentFilter().actionsIterator(), ", ");
        this.delegate.getClass();
        broadcastRelay.logger.getClass();
    }
}
