/*
 * Tracks the VPN permission state as a stream and wires three Rx subscriptions when execute runs.
 * The constructor seeds a BehaviorSubject with the stored state. After execute registers this
 * handler with the registry, onPermissionStateChanged pushes updates into that subject. execute
 * subscribes to revoke events, to the first permission state that passes a filter, and to the
 * first matching connection event, each one observed and subscribed on the given scheduler.
 * publishConfigurationEvent sends telemetry comparing the old and new grant status.
 */
package vpn.service;

import androidx.compose.foundation.pager.f0_2;

import com.peltara.safebrowsingcore.internal.ValuePredicate;
import com.peltara.shaded.slf4j.Logger;

import actions.PermissionAction;
import app.di.providers.ObjectFunction;
import app.di.providers.SwitchingCallable;
import flows.FlowMapper;
import handlers.EventAction;
import app.init2.Callback;
import com.peltara.shaded.slf4j.LoggerFactory;
import mappers.EventMapper;
import subscribers.ResultSubscriber;
import telemetry.TelemetryPermissionState;

import rx.Observable;
import rx.Scheduler;
import vpn.PermissionState;
import vpn.PermissionStateListener;
import vpn.PermissionStateListenerRegistry;
import vpn.PermissionStateSource;

public final class VpnPermissionEventHandler implements Callback, PermissionStateListener {
	public final Logger log;

	public final PermissionStateListenerRegistry permissionNotifier;
	public final PermissionStateSource permissionStore;
	/**
	 * A BehaviorSubject replays its latest value to new subscribers. Seeding it in the constructor
	 * lets the take(1) chain in execute see the stored state immediately.
	 */
	public final rx.subjects.BehaviorSubject<PermissionState> permissionSubject;
	public final Observable<Boolean> connectionEvents;
	public final Observable<Void> revokeEvents;
	public final rx.subjects.BehaviorSubject<TelemetryPermissionState> configEvents;
	public final Scheduler scheduler;
	/**
	 * A snapshot of the stored state, taken when execute runs.
	 */
	public PermissionState permissionState;

	public VpnPermissionEventHandler(
			Scheduler scheduler,
			PermissionStateSource permissionStore,
			Observable<Boolean> connectionEvents,
			Observable<Void> revokeEvents,
			rx.subjects.BehaviorSubject<TelemetryPermissionState> configEvents,
			PermissionStateListenerRegistry permissionNotifier) {
		this.log = LoggerFactory.getLogger(VpnPermissionEventHandler.class.getName());
		this.scheduler = scheduler;
		this.permissionStore = permissionStore;
		this.connectionEvents = connectionEvents;
		this.revokeEvents = revokeEvents;
		this.configEvents = configEvents;
		this.permissionNotifier = permissionNotifier;
		this.permissionSubject = rx.subjects.BehaviorSubject.create(permissionStore.getPermissionState());
	}

	public void publishConfigurationEvent(PermissionState prevState, PermissionState newState) {
		// Only the grant status is kept. For example, NotGranted to Granted gives false then true,
		// and the last flag is always false.
		configEvents.onNext(new TelemetryPermissionState("vpn_configuration",
				prevState == PermissionState.PermissionGranted,
				newState == PermissionState.PermissionGranted,
				false));
	}

	@Override
	public void onPermissionStateChanged(PermissionState state) {
		permissionSubject.onNext(state);
	}

	@Override
	public void execute() {
		// Each call to execute adds another listener and another set of subscriptions, so it is
		// meant to run once.
		permissionNotifier.addListener(this);

		permissionState = permissionStore.getPermissionState();
		log.info("[VpnPermissionEventHandler] The last known permission state: {}", permissionState);

		// switchMap drops the previous inner stream on each new revoke event, and
		// distinctUntilChanged suppresses repeated equal results.
		revokeEvents.switchMap(new EventMapper(this, 27))
				.filter(new ObjectFunction(25))
				.observeOn(scheduler)
				.subscribeOn(scheduler)
				.distinctUntilChanged()
				.subscribe(new EventAction(this, 1));

		// take(1) handles only the first state that passes the filter and then unsubscribes.
		permissionSubject.filter(new f0_2(23))
				.observeOn(scheduler)
				.subscribeOn(scheduler)
				.take(1)
				.subscribe(new PermissionAction(this, 20));

		// This chain also completes after the first result that passes both filters.
		connectionEvents.filter(new ValuePredicate(2))
				.flatMap(new FlowMapper(this, 20))
				.filter(new SwitchingCallable(20))
				.take(1)
				.observeOn(scheduler)
				.subscribeOn(scheduler)
				.subscribe(new ResultSubscriber(this, 27));
	}
}
