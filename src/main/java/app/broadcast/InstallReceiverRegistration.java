/*
 * Describes a relay registration for package install and removal broadcasts. It names the two
 * actions and the receiver class to register, and hands each received intent, with
 * InstallReceiverService as the target class, to serviceStarter.a. Its enabled state comes from a
 * BehaviorSubject.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.e_2;

import com.peltara.appssecurity.security.InstallReceiverService;
import com.peltara.plugin.security.internal.broadcast.InstallRelayReceiver;

import rx.subjects.BehaviorSubject;

import app.relay.RelayBroadcastHandler;

import rx.Observable;

public final class InstallReceiverRegistration implements RelayBroadcastHandler {
    public final e_2 serviceStarter;
    /**
     * Seeded with FALSE, so a new subscriber to enabledState gets false at once; nothing in this
     * class emits another value.
     */
    public final BehaviorSubject<Boolean> stateSubject = BehaviorSubject.create(Boolean.FALSE);

    public InstallReceiverRegistration(e_2 serviceStarter) {
        this.serviceStarter = serviceStarter;
    }

    @Override // app.relay.RelayBroadcastHandler
    public final String[] getActions() {
        return new String[]{"android.intent.action.PACKAGE_ADDED", "android.intent.action.PACKAGE_REMOVED"};
    }

    @Override // app.relay.RelayBroadcastHandler
    public final Class<? extends BroadcastReceiver> getReceiverClass() {
        return InstallRelayReceiver.class;
    }

    @Override // app.relay.RelayBroadcastHandler
    public final void onReceive(Context context, Intent intent) {
        // The intent goes on unchanged, with no check of which of the two actions it carries.
        this.serviceStarter.a(InstallReceiverService.class, intent);
    }

    @Override // app.relay.RelayBroadcastHandler
    public final Observable<Boolean> enabledState() {
        return this.stateSubject;
    }
}
