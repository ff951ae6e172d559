/*
 * Func1 used in two places: BroadcastRelay.execute uses kind 0, and ReceiverFilter kind 0 uses
 * kind 1.
 */
package app.events6;

import android.content.IntentFilter;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;

import rx.functions.Func1;
import app.di.providers.SwitchingCallable;
import app.provisioning2.PurchaseHandler;

import java.util.List;

import rx.Observable;
import rx.Emitter;

public final class ReceiverMapper implements Func1 {
    public final int kind;
    public final BroadcastRelay relay;

    public ReceiverMapper(BroadcastRelay broadcastRelay, int kind) {
        this.kind = kind;
        this.relay = broadcastRelay;
    }

    @Override
    public final Object call(Object obj) {
        switch (kind) {
            case 0:
                BroadcastRelayReceiver broadcastRelayReceiver = (BroadcastRelayReceiver) obj;
                BroadcastRelay broadcastRelay = relay;
                broadcastRelay.getClass();
                IntentFilter intentFilter = broadcastRelayReceiver.getIntentFilter();
                // BUFFER mode holds every value PurchaseHandler emits until downstream requests
                // it; each value goes to ReceiverFilter kind 0 as an action string, and the
                // results for all values are merged.
                return Observable.create(new PurchaseHandler(broadcastRelay, intentFilter, 1), Emitter.BackpressureMode.BUFFER).flatMap(new ReceiverFilter(broadcastRelay, broadcastRelayReceiver, 0));
            default:
                List list = (List) obj;
                BroadcastRelay collectingRelay = relay;
                collectingRelay.getClass();
                Observable observable = Observable.from(list);
                // Emits a single new ArrayList from ListFactory, filled by SwitchingCallable(5)
                // for each item; an empty input list yields one empty list.
                return observable.collect(new ListFactory(), new SwitchingCallable(5));
        }
    }
}
