/*
 * Func1 bound to one receiver with two roles chosen by kind: kind 0 maps an action string to a
 * stream built from all delegates, and kind 1 is the filter predicate inside that stream.
 */
package app.events6;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;

import app.rx.dispatch.CaseDispatcher;
import rx.functions.Func1;
import messaging.MessageResultMapper;


public final class ReceiverFilter implements Func1 {
    public final BroadcastRelay relay;
    public final BroadcastRelayReceiver receiver;
    public final int kind;

    @Override
    public final Object call(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                // toList emits one list even when no delegate matches, so the later steps still
                // run once for each action.
                return this.relay.receiverStates.flatMap(new ReceiverStateMapper(this.receiver, this.relay, str)).toList().flatMap(new ReceiverMapper(this.relay, 1)).flatMap(new MessageResultMapper(this.relay, 2)).doOnNext(new ActionHandler(this.relay, this.receiver, 0)).filter(new ReceiverFilter(this.relay, this.receiver, 1)).map(new CaseDispatcher(this.receiver, 6));
            default:
                Boolean bool = (Boolean) obj;
                this.relay.getClass();
                // True only when the wanted value differs from current membership: true for an
                // unregistered receiver passes, while true for an already registered one is
                // dropped.
                return Boolean.valueOf(bool.booleanValue() != this.relay.registeredReceivers.contains(this.receiver));
        }
    }

    public ReceiverFilter(BroadcastRelay broadcastRelay, BroadcastRelayReceiver broadcastRelayReceiver, int kind) {
        this.kind = kind;
        this.relay = broadcastRelay;
        this.receiver = broadcastRelayReceiver;
    }
}
