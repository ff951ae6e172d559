/*
 * Relays broadcasts between a set of BroadcastDelegate objects and BroadcastRelayReceiver
 * instances using RxJava 1 streams. The constructor wraps the injected delegate and provider sets
 * as Observables, which the helper classes in this package subscribe to repeatedly. It also owns
 * registeredReceivers, which ReceiverFilter reads to drop states that would not change a
 * receiver's registration. dispatch handles one incoming intent, and execute starts two pipelines
 * on the injected scheduler. ReceiverErrorHandler logs the errors of dispatch and of the first
 * execute pipeline.
 */
package app.events6;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;
import com.peltara.shaded.slf4j.Logger;

import app.analytics8.ActionDispatcher;
import callbacks.CallbackDispatcher;
import dailycheckin.ErrorHandler;
import app.device2.ComponentToggler;
import app.init2.Callback;
import init.ReceiverStateHandler;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.notification3.NetworkSecurityIntents;
import profile.ResultMapper;
import app.di.providers.ResultCallbackHandler;
import app.di.providers.SwitchingCallable;
import app.provisioning2.DialogActionCallback;
import relay.BroadcastDelegate;
import relay.ReceiverDispatcher;
import relay.ReceiverProvider;
import state.StateMapper;
import app.state.ValueMapper;
import store.StateStore;

import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.internal.operators.t1_2;
import rx.Scheduler;

public final class BroadcastRelay implements Callback, ReceiverDispatcher {
    /**
     * Observable.from iterates the delegate set anew on every subscription, so dispatch, execute
     * and each ReceiverStateMapper call see all delegates again.
     */
    public final Observable<BroadcastDelegate> receiverStates;
    public final Observable<ReceiverProvider> receiverStateEvents;
    /**
     * ReceiverFilter kind 1 compares a wanted active flag against membership here, and only a
     * mismatch lets a state through.
     */
    public final HashSet<BroadcastRelayReceiver> registeredReceivers;
    public final Logger logger;
    public final Application application;
    public final ComponentToggler config;
    public final StateStore stateStore;
    public final PackageManager packageManager;
    public final NetworkSecurityIntents registrationStore;
    public final Scheduler scheduler;

    public static final class ReceiverState {
        public final boolean active;
        public final BroadcastRelayReceiver receiver;

        public ReceiverState(BroadcastRelayReceiver broadcastRelayReceiver, boolean z) {
            this.receiver = broadcastRelayReceiver;
            this.active = z;
        }
    }

    public static final class ReceiverRegistration {
        public final Boolean enabled;
        public final Class<? extends BroadcastReceiver> receiverClass;

        public ReceiverRegistration(Class cls, Boolean bool) {
            this.receiverClass = cls;
            this.enabled = bool;
        }

        public ReceiverRegistration() {
            throw null;
        }
    }

    public BroadcastRelay(Application application, ComponentToggler componentToggler, Set<BroadcastDelegate> delegates, Set<ReceiverProvider> providers, StateStore stateStore, PackageManager packageManager, NetworkSecurityIntents networkSecurityIntents, Scheduler scheduler) {
        this.application = application;
        this.config = componentToggler;
        this.receiverStates = Observable.from(delegates);
        this.receiverStateEvents = Observable.from(providers);
        this.stateStore = stateStore;
        this.packageManager = packageManager;
        this.registrationStore = networkSecurityIntents;
        this.scheduler = scheduler;
        this.logger = LoggerFactory.getLogger(getClass().getName());
        this.registeredReceivers = new HashSet();
    }

    @Override
    public final void dispatch(Class cls, Context context, Intent intent) {
        // Each call subscribes afresh: SwitchingCallable(2) expands the delegates, only those that
        // ResultCallbackHandler matches to cls and intent are kept, and these go to
        // DialogActionCallback with the same context and intent; ReceiverErrorHandler kind 0 logs
        // any error as a filtering failure.
        this.receiverStates.flatMap(new SwitchingCallable(2)).filter(new ResultCallbackHandler(cls, intent, 0)).subscribe(new DialogActionCallback(context, intent, 1), new ReceiverErrorHandler(this, 0));
    }

    @Override
    public final void execute() {
        // Both pipelines are subscribed on the injected scheduler, so execute returns at once, and
        // calling it twice subscribes each pipeline twice.
        this.receiverStates.lift(new t1_2(new StateMapper(7))).flatMap(new ResultMapper(this, 8)).filter(new CallbackDispatcher(this, 3)).subscribeOn(this.scheduler).subscribe(new ActionDispatcher(this, 29), new ReceiverErrorHandler(this, 1));
        // ValueMapper expands each provider into receivers, and ReceiverMapper kind 0 replaces
        // every receiver with the stream that ReceiverFilter kind 0 builds for it.
        this.receiverStateEvents.flatMap(new ValueMapper(5)).flatMap(new ReceiverMapper(this, 0)).subscribeOn(this.scheduler).subscribe(new ReceiverStateHandler(this, 1), new ErrorHandler(this, 29));
    }
}
