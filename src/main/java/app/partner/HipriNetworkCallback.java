/*
 * Network callback that HipriSubscribe creates for each subscription. When a network becomes
 * available, it records the network on the holder's callback. If the network reports CONNECTED and
 * the process binds to it, the callback is handed to the subscriber.
 */
package app.partner;

import android.net.Network;
import android.net.NetworkInfo;

import java.util.Objects;

import reactive.observers.q_2;

public final class HipriNetworkCallback extends HipriConnectionManager.NetworkCallbackBase {
    public final HipriConnectionManager.HipriSubscribe parent;
    public final q_2 emitter;

    public HipriNetworkCallback(HipriConnectionManager.HipriSubscribe parent, q_2 emitter) {
        // Qualified super call ties this inner-class instance to the subscription's
        // HipriConnectionManager.
        parent.manager.super();
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        // Written through the holder, which points at this object unless a later subscription has
        // replaced it.
        this.parent.holder.callback.network = network;
        HipriConnectionManager.logger.getClass();
        HipriConnectionManager.HipriSubscribe subscribe = this.parent;
        NetworkInfo networkInfo = subscribe.manager.connectivityManager.getNetworkInfo(network);
        if(networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            Objects.toString(state);
            // Emit only once the cellular network is connected and the process is bound to it.
            if(state.compareTo(NetworkInfo.State.CONNECTED) == 0 && subscribe.manager.connectivityManager.bindProcessToNetwork(network)) {
                q_2 subscriber = this.emitter;
                // The item sent is the holder's callback, which the blocking wait in
                // acquireHipriNetwork returns as its result.
                subscriber.onNext(subscribe.holder.callback);
                subscriber.a();
            }
        }
    }
}
