/*
 * Drives a VPN session through VpnService2 and publishes its state on a shared BehaviorSubject of
 * ConnectionDetails. connect, disconnect and connectWithProfile wrap callables in lazy Singles
 * whose errors are logged by opcode-switched Action1 classes. execute() subscribes twice to the
 * feature group's stream: one branch configures the service through VpnStartAction, and the other
 * prepares it whenever the location value changes. disconnect2 is the teardown shared by those
 * actions, and handleProfileError refetches a profile after clearing the stored one.
 */
package app.vpn3;

import android.app.Application;

import androidx.compose.foundation.pager.f0_2;

import com.peltara.shaded.slf4j.Logger;

import java.util.Objects;

import accountdetails.ProfileCallable;
import app.bootstrap.DispatchingFunc1;
import app.callbacks4.CallbackDispatcher;
import app.callbacks8.ActionCallback;
import features.FeatureGroup;
import app.init2.Callback;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.provisioning2.ProvisionActionHandler;
import app.rx.dispatch.CaseDispatcher;
import app.state.ResultMapper;
import app.vpn.VpnRxMapper;
import app.vpn2.VpnProfileService;
import app.vpn2.VpnRegionInfo;
import app.vpn2.VpnStatusStore;
import app.vpn6.ConnectionDetails;
import app.vpn6.ConnectionDetailsValue;
import app.vpn6.VpnEvent;
import app.vpn6.VpnProfile2;
import app.vpn6.VpnResultCode;
import app.vpn6.VpnService2;
import app.vpn7.VpnSettingsStore;
import app.vpnprofile.ConnectProfileCallable;
import app.calls.controls.CallsControls;
import app.work.tasks.DisconnectCallable;
import location.LocationProvider2;
import rx.Observable;

public final class VpnConnectionManager implements VpnProfileService, Callback, VpnEvent {
    public static boolean active;
    public final Logger logger;
    public final Application application;
    public final VpnService2 vpnService;
    public final VpnStatusStore statusStore;
    public final VaultManager vaultManager;
    public final rx.Observable<Void> unregisterEvents;
    /**
     * The fifth constructor argument becomes observeScheduler and the sixth becomes
     * subscribeScheduler. In execute() each chain subscribes on subscribeScheduler and delivers on
     * observeScheduler.
     */
    public final rx.Scheduler observeScheduler;
    public final rx.Scheduler subscribeScheduler;
    public final ErrorLogger errorLogger;
    /**
     * getStatusSubject() returns this subject. As a BehaviorSubject it hands each new subscriber
     * its latest value, so after teardown a late subscriber first sees the DISCONNECTED details
     * from disconnect2.
     */
    public final rx.subjects.BehaviorSubject<ConnectionDetails> statusSubject;
    public final CallsControls callsControls;
    public final FeatureGroup featureGroup;
    public final VpnSettingsStore settingsStore;
    public final LocationProvider2 locationProvider;
    public final VpnRegionInfo regionInfo;
    public final FeatureGroup secondaryFeatureGroup;

    /**
     * The parameter order matches the slot order of VpnModuleFactory case 0; vaultManager comes
     * last here even though its field is declared earlier.
     */
    public VpnConnectionManager(Application app, VpnService2 vpnService2, VpnStatusStore vpnStatusStore, rx.Observable<Void> observable, rx.Scheduler scheduler, rx.Scheduler scheduler2, ErrorLogger errorLogger, rx.subjects.BehaviorSubject<ConnectionDetails> behaviorSubject, CallsControls callsControls, FeatureGroup featureGroup, VpnSettingsStore vpnSettingsStore, LocationProvider2 locationProvider2, VpnRegionInfo vpnRegionInfo, FeatureGroup featureGroup2, VaultManager vaultManager) {
        int logLevel = LoggerFactory.INIT;
        Logger c = LoggerFactory.getLogger(VpnConnectionManager.class.getName());
        this.logger = c;
        this.application = app;
        this.vpnService = vpnService2;
        this.statusStore = vpnStatusStore;
        this.unregisterEvents = observable;
        this.observeScheduler = scheduler;
        this.subscribeScheduler = scheduler2;
        this.errorLogger = errorLogger;
        this.statusSubject = behaviorSubject;
        this.callsControls = callsControls;
        this.featureGroup = featureGroup;
        this.settingsStore = vpnSettingsStore;
        this.locationProvider = locationProvider2;
        this.regionInfo = vpnRegionInfo;
        this.secondaryFeatureGroup = featureGroup2;
        this.vaultManager = vaultManager;
    }

    /**
     * Publishes DISCONNECTED with a null second argument, reason NOT_DISCONNECTING and NO_ERROR
     * before resetting the store and releasing the service, so subscribers hear the new state
     * first.
     */
    public final void disconnect2() {
        ConnectionDetails.ConnectionState connectionState = ConnectionDetails.ConnectionState.DISCONNECTED;
        ConnectionDetails.DisconnectReason disconnectReason = ConnectionDetails.DisconnectReason.NOT_DISCONNECTING;
        ConnectionDetails.ConnectionError connectionError = ConnectionDetails.ConnectionError.NO_ERROR;
        ConnectionDetailsValue details = new ConnectionDetailsValue(connectionState, null, disconnectReason, connectionError);
        this.statusSubject.onNext(details);
        VpnStatusStore vpnStatusStore = this.statusStore;
        vpnStatusStore.reset();
        this.vpnService.release();
    }

    /**
     * fromCallable is lazy: the callable runs once per subscription, not here. doOnError only logs
     * through ProfileAction opcode 0, and the error still reaches the subscriber.
     */
    @Override
    public final rx.Single<VpnResultCode> connect() {
        return rx.Single.fromCallable(new ProfileCallable(this, 5)).doOnError(new ProfileAction(this, 0));
    }

    @Override
    public final rx.Single<VpnResultCode> disconnect() {
        return rx.Single.fromCallable(new DisconnectCallable(this, 16)).doOnError(new LocationAction(this, 1));
    }

    /**
     * Its error handler, VpnStartAction opcode 1, casts the Throwable to VpnConnectionException to
     * log its returnCode ordinal.
     */
    @Override
    public final rx.Single<VpnResultCode> connectWithProfile(final VpnProfile2 profile) {
        return rx.Single.fromCallable(new ConnectProfileCallable(this, profile, 3)).doOnError(new VpnStartAction(this, 1));
    }

    @Override
    public final rx.subjects.BehaviorSubject getStatusSubject() {
        return this.statusSubject;
    }

    /**
     * Calls vpnService.connect() and returns that result code. InitAction with a nonzero opcode
     * calls this method and drops the value.
     */
    public final VpnResultCode getVpnState() {
        VpnResultCode result = this.vpnService.connect();
        Objects.toString(result);
        this.logger.getClass();
        return result;
    }

    /**
     * Each call adds two new subscriptions to featureGroup.observe() and keeps no handle to
     * either, so calling it twice doubles every effect.
     */
    @Override
    public final void execute() {
        this.logger.getClass();
        FeatureGroup featureGroup = this.featureGroup;
        Observable switchIsOn = featureGroup.observe();
        // First branch: values that pass ResultMapper(13) are flat-mapped to the Boolean that
        // VpnStartAction case 0 reads; errors go to ActionCallback.
        Observable configMapper = switchIsOn.filter(new ResultMapper(13)).flatMap(new app.profile2.ResultMapper(this, 10));
        rx.Scheduler subscribeScheduler = this.subscribeScheduler;
        Observable subscribedOn2 = configMapper.subscribeOn(subscribeScheduler);
        rx.Scheduler observeScheduler = this.observeScheduler;
        subscribedOn2.observeOn(observeScheduler).subscribe(new VpnStartAction(this, 0), new ActionCallback(this, 7));
        // Second branch: distinctUntilChanged drops a value equal to the one before it, so
        // LocationAction calls prepare() only when the mapped location changes. Errors are logged
        // by InitAction opcode 0.
        switchIsOn.filter(new f0_2(6)).flatMap(new VpnRxMapper(this, 7)).distinctUntilChanged().subscribeOn(subscribeScheduler).observeOn(observeScheduler).subscribe(new LocationAction(this, 0), new InitAction(this, 0));
    }

    public final void handleProfileError(final String errorCode) {
        this.logger.info("{} handleVpnProfileError reasonCode : {} ", (String) "SnVpn", (Object) errorCode);
        VaultManager vaultManager = this.vaultManager;
        // The "vpn_profile" preference is cleared before the fetch for errorCode is even
        // requested.
        vaultManager.storage.preferences.clear("vpn_profile");
        rx.Single cached = vaultManager.profileSource.fetch(errorCode);
        cached.getClass();
        // Handlers wired here: ProfileAction opcode 1 disables callsControls,
        // ProvisionActionHandler receives errorCode, and ProfileSetupAction opcode 1 logs a
        // failure with the SnVpn tag.
        cached.toObservable().I(this.observeScheduler).V(this.subscribeScheduler).z(new CaseDispatcher(this, 9)).t(new ProfileAction(this, 1)).s(new CallbackDispatcher(this, 1)).z(new DispatchingFunc1(this, 11)).U(new ProvisionActionHandler(this, errorCode, 3), new ProfileSetupAction(this, 1));
    }
}
