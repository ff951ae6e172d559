/*
 * Keeps a VPN connection in step with the VPN and safe-browsing feature flags, a service-lifecycle
 * stream, Wi-Fi changes and the reported VPN state. execute starts every reactive stream once on
 * the background scheduler through subscribeLogged, and most of them wait on
 * vpnAndSafeBrowsingEnabled, so they do nothing until both feature groups report true. Every
 * connection attempt runs through enableAttVpn. It reads one VPN state, passes the gate from
 * vpnPermissionRequestHelper, loads the profile, connects and records the result in
 * vpnDataStorage. restartVpnOnState and buildConnectionFlow first wait for a given service state
 * and then call enableAttVpn(false).
 */
package app.vpn

import app.calls.controls.CallsControls
import features.FeatureGroup
import app.init2.Callback
import app.notification2.NotificationController
import app.safebrowsing2.SafeBrowsingSettings
import app.util.ConnectivitySource
import app.vpn2.VpnConnectionObservable
import app.vpn2.VpnProfileApi
import app.vpn2.VpnProfileService
import app.vpn2.VpnState
import app.vpn2.VpnStatusStore
import app.vpn6.VpnProfile2
import app.vpn6.VpnResultCode
import app.vpn7.VpnSettingsStore
import app.vpn7.toBuilder
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository
import com.peltara.shaded.slf4j.Logger
import feature.gate.ToggleGate
import feature.gate.UpdateSource
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Scheduler
import rx.Single
import safebrowsing.factory.ResultSource
import vpn.VpnServiceHandle
import vpn.VpnStateValue

/**
 * The constructor only stores its collaborators and subscribes to nothing; every stream starts in
 * execute.
 */
class SafeBrowsingVpnController(
    private val vpnDataStorage: VpnStatusStore,
    private val vpnSettingsStore: VpnSettingsStore,
    private val vpnStateProvider: VpnConnectionObservable,
    private val vpnPermissionRequestHelper: ToggleGate,
    private val vpnConnection: VpnProfileService,
    private val vpnService: VpnServiceHandle,
    private val vpnStateObserver: UpdateSource,
    private val vpnServiceDao: VpnProfileApi,
    private val wifiStateProvider: WifiSecurityRepository,
    private val safeBrowsingSettingObserver: ResultSource,
    private val safeBrowsingInteractor: SafeBrowsingSettings,
    private val safeBrowsingNotificationManager: NotificationController,
    private val vpnProfileFailureManager: CallsControls,
    private val vpnStorage: IxveTecMapper,
    private val networkStateChangeManager: ConnectivitySource,
    private val monitorServiceLifecycleObservable: Observable<Boolean>,
    private val vpnFeatureGroup: FeatureGroup,
    private val safeBrowsingFeatureGroup: FeatureGroup,
    private val backgroundScheduler: Scheduler,
    val logger: Logger
) : Callback {

    /**
     * Each call creates fresh subscriptions and keeps none of them, so calling execute twice runs
     * every stream and its side effects twice.
     */
    override fun execute() {
        // concatMap subscribes to the lifecycle stream once both features are on, and switchMap
        // drops the previous inner flow on each lifecycle value: true starts enableAttVpn(true),
        // and false starts buildBriroRoFlow.
        subscribeLogged(
            vpnAndSafeBrowsingEnabled()
                .concatMap { monitorServiceLifecycleObservable }
                .doOnNext { logger.debug("safeBrowsingEnabledAndVpnEnabledObservable emitted $it") }
                .share()
                .switchMap { vpnAndFilteringStatusEnable ->
                    if (vpnAndFilteringStatusEnable)
                        // Passing true makes enableAttVpn skip the attempt when the current state
                        // is connecting, connected, or one of the setup or denied states listed
                        // there.
                        enableAttVpn(true)
                    else
                        buildBriroRoFlow()
                }
        ) {}
        subscribeLogged(
            vpnAndSafeBrowsingEnabled()
                .concatMap { monitorServiceLifecycleObservable }
                .share()
                .switchMap {
                    logger.debug("monitorServiceLifecycleObservable emitted $it")
                    // Only a true lifecycle value with the stored setting enabled waits for
                    // Running and reconnects; otherwise the empty Observable replaces, and so
                    // cancels, any pending wait.
                    if (it && vpnSettingsStore.get().enabled) restartVpnOnState(VpnStateValue.Running) else Observable.empty()
                }
        ) {}
        // The filter reads the settings store at each emission, so while the setting is disabled
        // the value is dropped and the earlier inner flow keeps running.
        subscribeLogged(
            vpnAndSafeBrowsingEnabled()
                .concatMap { monitorServiceLifecycleObservable }
                .doOnNext { logger.debug("safeBrowsingEnabledAndVpnEnabledObservable emitted $it") }
                .share()
                .doOnNext { logger.debug("safeBrowsingEnabledAndVpnEnabledObservable -> $it") }
                .filter { vpnSettingsStore.get().enabled }
                .switchMap { vpnAndSafeBrowsingFeatureEnabled ->
                    if (vpnAndSafeBrowsingFeatureEnabled) {
                        // True first makes one buildBriroRoFlow attempt, and then, for each
                        // result, waits for the next Running service state and connects again.
                        buildBriroRoFlow()
                            .concatMap { restartVpnOnState(VpnStateValue.Running) }
                    } else {
                        // False waits for a false from the lifecycle stream, uses only the first
                        // one, and then requests that the VPN be turned off.
                        monitorServiceLifecycleObservable
                            .filter { !it }
                            .take(1)
                            .switchMap { vpnService.requestTurnVpnOff() }
                    }
                }
        ) {}

        // Repeated values from setEnabled are ignored, and only a true while safe browsing is
        // enabled starts buildConnectionFlow; a newer true cancels one still in progress.
        subscribeLogged(
            wifiStateProvider.setEnabled(true)
                .distinctUntilChanged()
                .doOnNext { logger.debug("wifi enabled, changed? $it") }
                .filter { it && safeBrowsingInteractor.isEnabled() }
                .switchMap { buildConnectionFlow() }
        ) {}

        // in the rare event that the system somehow revokes our permission
        subscribeLogged(
            vpnStateChanges()
                .filter { it == VpnState.NOT_CONNECTED_REVOKED_BY_SYSTEM }
                .debounce(1, TimeUnit.SECONDS, backgroundScheduler)
                .filter { !wifiStateProvider.isConnected() && !vpnPermissionRequestHelper.isEnabled() }
        ) {
            // Reached only when a system revocation is not followed by another one for one second,
            // Wi-Fi is not connected and the gate is off; then the stored setting and the status
            // store are both turned off.
            val settingsStore = vpnSettingsStore
            // The settings are rebuilt from the current value, so only enabled changes and every
            // other field keeps what was read.
            settingsStore.update(settingsStore.get().toBuilder().enabled(false).build())
            vpnDataStorage.setEnabled(false)
        }

        subscribeLogged(
            vpnConnection.getStatusSubject()
                .distinctUntilChanged()
                .doOnNext { }
        ) {}

        // Stores the connected date on every connected info; a null date leaves the stored value
        // as it was.
        subscribeLogged(
            vpnStateProvider.observeConnectionInfo()
                .filter { it.vpnState == VpnState.VPN_CONNECTED }
                .doOnNext { info ->
                    info.connectedDate?.let {
                        vpnStorage.setConnectedDate(it)
                    }
                }
        ) {}

        subscribeLogged(
            vpnAndSafeBrowsingEnabled().concatMap {
                // Yields one connected date for every Running value, so a network change while
                // Running triggers another single read of the connection info.
                observeVpnServiceAndNetwork()
                    .filter { it == VpnStateValue.Running }
                    .concatMap {
                        vpnStateProvider.observeConnectionInfo()
                            .take(1)
                            .map { info -> info.connectedDate }
                    }
            }
        ) {}
    }

    /**
     * Reads one VPN state of any kind and then makes an attempt through enableAttVpn(false) with
     * no state check; an error is logged and passed on, which ends the outer subscription.
     */
    private fun buildBriroRoFlow(): Observable<VpnResultCode> {
        return vpnStateChanges()
            .take(1)
            .doOnNext { logger.debug("buildBriroRoFlow Observable vpnStateChanges $it") }
            .flatMap { enableAttVpn(false) }
            .doOnError { logger.error("buildBriroRoFlow failure: $it") }
    }

    /**
     * Waits for the first update equal to status, and take(1) means exactly one attempt follows
     * it.
     */
    private fun restartVpnOnState(status: VpnStateValue): Observable<VpnResultCode> =
        vpnStateObserver.observeUpdates()
            .doOnNext { logger.debug("restartVpnOnState vpn service state $it") }
            .filter { it == status }
            .take(1)
            .switchMap { enableAttVpn(false) }

    /**
     * Only the first update is examined: if it is not Running, the flow completes empty and
     * nothing is attempted.
     */
    private fun buildConnectionFlow(): Observable<VpnResultCode> {
        return vpnStateObserver.observeUpdates()
            .take(1)
            .doOnNext { logger.debug("task status $it") }
            .filter { it == VpnStateValue.Running }
            .flatMap {
                logger.info("Attempt VPN Connection from on wifi changed")
                // Takes one state read; a VPN_CONNECTED state ends the flow at the next filter.
                vpnStateChanges().take(1)
            }
            .filter { it != VpnState.VPN_CONNECTED }
            .flatMap { vpnPermissionRequestHelper.setEnabled(false).toObservable() }
            .flatMap { granted -> if (granted) enableAttVpn(false) else Observable.empty() }
            .doOnNext { logger.debug("buildConnectionFlow: vpn result $it") }
            .doOnNext { if (it == VpnResultCode.OK) logger.debug("buildConnectionFlow: vpn enabled") }
            .doOnError { logger.error("buildConnectionFlow failure: $it") }
    }

    /**
     * The map returns the profile unchanged and only logs it; a failure is logged and still
     * propagated.
     */
    private fun loadVpnProfile(): Single<VpnProfile2> =
        vpnServiceDao.getVpnProfile()
            .doOnSuccess { logger.debug("getVpnProfile success") }
            .doOnError { logger.error("getVpnProfile failure: $it") }
            .map { vpnProfile ->
                logger.debug("vpn profile $vpnProfile")
                vpnProfile
            }

    /**
     * combineLatest emits only after both sources have emitted, then on each change of either, and
     * always returns the service state. Example: Running followed by two network changes gives
     * three Running values.
     */
    private fun observeVpnServiceAndNetwork(): Observable<VpnStateValue> =
        Observable.combineLatest(
            vpnStateObserver.observeUpdates().distinctUntilChanged(),
            networkStateChangeManager.observeChanges().distinctUntilChanged()
        ) { vpnServiceState, networkState ->
            logger.debug("vpn service state $vpnServiceState, network $networkState")
            vpnServiceState
        }

    /**
     * Stores whether the result was OK before passing it on, so any other code is recorded as
     * false.
     */
    private fun buildConnectAttemptFlow(vpnProfile: VpnProfile2): Single<VpnResultCode> =
        vpnConnection.connectWithProfile(vpnProfile)
            .doOnSuccess { logger.debug("Vpnconnection with profile $it") }
            .map { result ->
                vpnDataStorage.updateConnectionResult(result == VpnResultCode.OK)
                result
            }

    /**
     * With false, the attempt goes ahead in any state. An excluded state, a false from the gate,
     * or an error in the profile or connect step ends the flow without a result.
     */
    fun enableAttVpn(connectOnSuccess: Boolean): Observable<VpnResultCode> {
        return vpnStateChanges()
            .take(1)
            .doOnNext { logger.debug("vpnStateChanges emits: $it") }
            .filter {
                if (!connectOnSuccess)
                    true
                else
                    it != VpnState.VPN_CONNECTING
                            && it != VpnState.VPN_CONNECTED
                            && it != VpnState.SETUP_NEEDED
                            && it != VpnState.NOT_CONNECTED_NO_LOCATION_PERMISSION
                            && it != VpnState.NOT_CONNECTED_USER_DENIED_REQUEST
            }
            .flatMapSingle { vpnPermissionRequestHelper.setEnabled(false) }
            .filter { it == true }
            .flatMapSingle { loadVpnProfile() }
            .flatMapSingle { buildConnectAttemptFlow(it) }
            .flatMapSingle { result ->
                if (result == VpnResultCode.OK) {
                    // After an OK connect, the failure controls are switched off and disconnect is
                    // called, yet the emitted value is still the connect result, not the
                    // disconnect status.
                    vpnProfileFailureManager.setEnabled(false)
                    vpnConnection.disconnect()
                        .doOnSuccess { logger.debug("SnVpn enableAttVpn disconnect(); status $it") }
                        .map { result }
                } else {
                    Single.just(result)
                }
            }
            .doOnError { logger.error("SnVpn enableAttVpn failure: $it") }
    }

    /**
     * Emits true each time both groups report true, repeats included; for example, (true, false)
     * yields nothing and (true, true) yields true, so downstream never sees false.
     */
    fun vpnAndSafeBrowsingEnabled(): Observable<Boolean> =
        Observable.combineLatest(
            vpnFeatureGroup.observe(),
            safeBrowsingFeatureGroup.observe()
        ) { t1, t2 -> t1 && t2 }.filter { it }

    /**
     * Maps each connection info to its state without removing duplicates, so an unchanged state is
     * emitted again.
     */
    fun vpnStateChanges(): Observable<VpnState> =
        vpnStateProvider.observeConnectionInfo()
            .map { it.vpnState }
            .doOnNext { logger.debug("vpnStateChanges: $it") }

    // Subscribes on the background scheduler and logs any error of the stream
    fun <T> subscribeLogged(observable: Observable<T>, function: (T) -> Unit) {
        // subscribeOn only moves the subscription onto the background scheduler; an error is
        // logged and then ends that stream for good.
        observable.subscribeOn(backgroundScheduler)
            .subscribe({ function(it) }, { logger.error("subscription failed", it) })
    }
}
