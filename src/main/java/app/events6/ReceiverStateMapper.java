/*
 * ReceiverFilter kind 0 calls this once per delegate, with the receiver and action fixed in the
 * instance. It emits those of the delegate's actions that BreachMapFunc accepts for this delegate,
 * receiver and action. Each one passes through ReceiverLogger and is then mapped by
 * VpnCallbackDispatcher(delegate, 4). A delegate with no actions contributes nothing.
 */
package app.events6;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;

import rx.functions.Func1;
import app.module.BreachMapFunc;
import relay.BroadcastDelegate;
import vpn.VpnCallbackDispatcher;

import rx.Observable;

public final class ReceiverStateMapper implements Func1 {
    public final BroadcastRelayReceiver receiver;
    public final BroadcastRelay relay;
    public final String action;

    public ReceiverStateMapper(BroadcastRelayReceiver broadcastRelayReceiver, BroadcastRelay broadcastRelay, String str) {
        this.relay = broadcastRelay;
        this.action = str;
        this.receiver = broadcastRelayReceiver;
    }

    @Override
    public final Object call(Object obj) {
        BroadcastDelegate delegate = (BroadcastDelegate) obj;
        this.relay.getClass();
        BroadcastRelayReceiver broadcastRelayReceiver = this.receiver;
        return Observable.from(delegate.getActions()).filter(new BreachMapFunc(delegate, broadcastRelayReceiver, this.action)).doOnNext(new ReceiverLogger(this.relay, broadcastRelayReceiver, delegate)).map(new VpnCallbackDispatcher(delegate, 4));
    }
}
