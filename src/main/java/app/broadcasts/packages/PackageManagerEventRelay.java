/*
 * Relays package added and removed broadcasts to the injected PermissionGateway set. The set is
 * wrapped in an Observable once, at construction. Each onReceive walks it again, flat-maps every
 * gateway through a helper and hands the results to a callback holding the received intent.
 * observeEnabled maps the gateways to values and runs them through StateObservableTransformer.
 */
package app.broadcasts.packages;

import android.content.Context;
import android.content.Intent;

import app.broadcasts.relay.BroadcastRelay;

import app.di.providers.ObjectFunction;
import app.di.providers.SwitchingCallable;

import app.init2.IndexedCallback;

import app.permission.control.PermissionGateway;

import app.rx.StateObservableTransformer;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;
import com.peltara.plugin.lmscommons.internal.broadcasts.packages.PackageManagerEventReceiver;

import java.util.Set;

import rx.Observable;

/**
 * Connects {@link PackageManagerEventReceiver} to the calling components.
 */
public final class PackageManagerEventRelay implements BroadcastRelay {

    /**
     * The system broadcasts this relay listens to.
     */
    public static final String[] ACTIONS = {
            Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_REMOVED
    };

    public final Observable<PermissionGateway> events;

    public PackageManagerEventRelay(Set<PermissionGateway> packageManagerEventRelayInternals) {
        // Every later subscription to events iterates this same set, so onReceive and
        // observeEnabled work from the gateways injected here.
        this.events = Observable.from(packageManagerEventRelayInternals);
    }

    @Override
    public final String[] getActions() {
        return ACTIONS;
    }

    @Override
    public final Class<? extends BroadcastRelayReceiver> getReceiverClass() {
        return PackageManagerEventReceiver.class;
    }

    @Override
    public final void onReceive(Context context, final Intent intent) {
        // A new subscription is made for each broadcast, and the callback captures that
        // broadcast's intent.
        this.events
                .flatMap(new SwitchingCallable(13))
                .subscribe(new IndexedCallback(intent, 12));
    }

    /**
     * Observes whether or not this relay is enabled.
     */
    @Override
    public final Observable<Boolean> observeEnabled() {
        Observable enabled = this.events
                .map(new ObjectFunction(12));
        return (Observable) new StateObservableTransformer().call(enabled);
    }
}
