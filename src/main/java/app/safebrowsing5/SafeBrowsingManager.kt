/*
 * Turns protection, settings, permission, stop and network signals into safe browsing actions.
 * Each listener method pushes its value into an Rx subject, and refresh subscribes the pipelines
 * that combine those subjects and act on the protection control, the session tracker, the VPN
 * controller and the settings sender. The flag from setEnabled2 gates four of the five pipelines
 * through switchMap. Every pipeline runs on the io scheduler and logs its errors instead of
 * rethrowing them.
 */
package app.safebrowsing5

import android.app.Application
import androidx.preference.PreferenceManager
import services.CopyServiceProvider
import app.device2.DateFormatter
import app.device2.UuidGenerator
import app.di.components.ServiceLocator
import com.peltara.shaded.slf4j.LoggerFactory
import app.sytara.SytaraEventSender
import app.sytara.SenderComponent
import dns.NetworkInfo
import app.safebrowsing.events.SafeBrowsingListeners
import time.Clock
import com.peltara.safebrowsingcore.internal.NetworkInfoProvider2
import com.peltara.safebrowsingcore.internal.SafeBrowsingSettingsRegistry
import com.peltara.settings.events.DeviceSettingsUpdate
import com.peltara.settings.events.device.PcpSettings
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import vpn.BradaRixControl
import vpn.BradaRixProvider
import vpn.PermissionState
import vpn.PermissionStateListener
import vpn.PermissionStateListenerRegistry
import vpn.PermissionStateSource
import vpn.PermissionStateSourceProvider
import vpn.VpnController
import vpn.VpnControllerProvider
import vpn.service.SessionTracker
import safebrowsing.aggregation.PausedReasonListener
import vpn.service.VpnPermissionStateNotifier
import java.net.SocketException
import java.util.Date

class SafeBrowsingManager @Throws(SocketException::class) constructor(application: Application) :
    UrlRefreshListener,
    Toggle,
    EnabledListener,
    Stoppable,
    PermissionStateListener,
    SafeBrowsingEnableListener,
    BooleanCallback,
    Sink<SafeBrowsingSetting>,
    SafeBrowsingMarker {

    @JvmField
    val settingsStore: SessionTracker = SessionTracker.getInstance()
    private val urlStore: HolderProvider = ServiceLocator.get(SafeBrowsingComponent::class.java).urlStore
    private val scheduler: Scheduler = Schedulers.io()
    private val bradaRixControl: BradaRixControl = BradaRixProvider.instance.getInstance()
    private val timeProvider: Clock = ServiceLocator.get(CopyServiceProvider::class.java).clock()
    private val uuidGenerator = UuidGenerator()
    @JvmField
    val sessionProvider: SytaraEventSender = ServiceLocator.get(SenderComponent::class.java).getSender()

    init {
        // Loads the default shared preferences before the network info provider is created.
        PreferenceManager.getDefaultSharedPreferences(application)
    }

    private val networkInfoProvider = NetworkInfoProvider2(application)
    private val permissionStateSource: PermissionStateSource =
        PermissionStateSourceProvider.instance.getInstance(PreferenceManager.getDefaultSharedPreferences(application))
    @JvmField
    val connectivityMonitor: PausedReasonListener = SafeBrowsingListeners.defaultInstance.getInstance()
    private val pcpModeController: PcpModeController =
        ServiceLocator.get(SafeBrowsingComponent::class.java).pcpModeController
    private val vpnController: VpnController = VpnControllerProvider.instance.getInstance()
    private val permissionStateListeners: PermissionStateListenerRegistry = VpnPermissionStateNotifier.PROVIDER.getInstance()
    private val settingsListeners: Listener<Sink<SafeBrowsingSetting>> =
        SafeBrowsingSettingsRegistry.getInstance()

    /**
     * BehaviorSubjects replay their latest value, so a value pushed before refresh subscribes, or
     * before a switchMap moves onto it, still takes effect.
     */
    private val protectionEnabled = BehaviorSubject.create<Boolean>()
    private val enabledChanges = BehaviorSubject.create<Boolean>()
    private val changes = BehaviorSubject.create<Boolean>()
    private val permissionStateSubject = BehaviorSubject.create<PermissionState>()
    private val settingsEnabled = BehaviorSubject.create<Boolean>()
    /**
     * As a BehaviorSubject this replays a stop request made before settings were enabled.
     */
    private val stopEvents = BehaviorSubject.create<Void?>()
    private val settingDetailsSubject = BehaviorSubject.create<SafeBrowsingSetting>()
    @JvmField
    val networkInfoObserver = PublishSubject.create<NetworkInfo>()

    companion object {
        @JvmField
        var instance: SafeBrowsingManager? = null

        @JvmField
        val logger = LoggerFactory.getLogger(SafeBrowsingManager::class.java.name)
    }

    // Wires the subjects to the protection, settings, permission and network handlers.
    override fun refresh() {
        val startProtection = { bradaRixControl.enable(BradaRixControl.ProtectionFeature.SAFE_BROWSING) }
        val stopProtection = { bradaRixControl.disable(BradaRixControl.ProtectionFeature.SAFE_BROWSING) }
        // While protection is off this emits false; while it is on it follows the latest enabled
        // change. For example, protection true with enabled true emits true, and turning
        // protection off then emits false whatever enabledChanges holds.
        val protectionActive = protectionEnabled.switchMap { enabled: Boolean ->
            if (enabled) enabledChanges else Observable.just(false)
        }
        // Only a change in the combined state enables or disables the feature, so repeated
        // identical signals cause no extra calls.
        protectionActive
            .distinctUntilChanged()
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(
                { active: Boolean -> if (active) startProtection() else stopProtection() },
                { error: Throwable -> logger.error("[SafeBrowsingManager] Failed to update protection", error) }
            )

        // Each protection emission, true or false, restarts from the settings subject, which is
        // seeded from the URL store if still empty, and turns each setting into a settings update.
        protectionEnabled
            .switchMap { _: Boolean -> settings() }
            .map { owner: SafeBrowsingSetting -> buildSettingsUpdate(owner.enabled) }
            .distinctUntilChanged { update: DeviceSettingsUpdate -> update.pcp_settings }
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(
                { update: DeviceSettingsUpdate -> NetworkChangeListener(this, 1).call(update) },
                { error: Throwable -> logger.error("[SafeBrowsingManager] Failed to send settings", error) }
            )

        // After settings are first enabled, the first stop request, including one made earlier and
        // replayed, stops the VPN controller; take(1) ends the pipeline after that single stop.
        settingsEnabled
            .filter { enabled: Boolean -> enabled }
            .flatMap { _: Boolean -> stopEvents }
            .take(1)
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(
                { _: Void? -> vpnController.stop() },
                { error: Throwable -> logger.error("[SafeBrowsingManager] Failed to stop", error) }
            )

        // While protection is on, each permission state becomes a granted flag that starts or
        // stops the session tracker on change. Turning protection off switches to never, so this
        // pipeline then sends nothing more to the tracker.
        protectionEnabled
            .switchMap { enabled: Boolean -> if (enabled) permissionStates() else Observable.never() }
            .doOnNext { state: PermissionState? -> state != null }
            .map { state: PermissionState -> settingsStore.hasPermission(state) }
            .distinctUntilChanged()
            .subscribeOn(scheduler)
            .observeOn(scheduler)
            .subscribe(
                { granted: Boolean -> if (granted) settingsStore.start() else settingsStore.stop() },
                { error: Throwable -> logger.error("[SafeBrowsingManager] Failed to update permission", error) }
            )

        // Forwards network events to the network change handler only while protection is on.
        protectionEnabled
            .switchMap { enabled: Boolean -> if (enabled) networkInfoObserver else Observable.never() }
            .observeOn(scheduler)
            .subscribeOn(scheduler)
            .subscribe(
                { event: NetworkInfo -> NetworkChangeListener(this, 0).call(event) },
                { error: Throwable -> logger.error("[SafeBrowsingManager] Failed to handle network event", error) }
            )
    }

    override fun stop() {
        stopEvents.onNext(null)
    }

    override fun setEnabled(enabled: Boolean) {
        settingsEnabled.onNext(enabled)
    }

    override fun onEnabledChanged(enabled: Boolean) {
        enabledChanges.onNext(enabled)
    }

    /**
     * The protection flag is pushed only after the listener registrations have been changed.
     */
    override fun setEnabled2(enabled: Boolean) {
        if (enabled) {
            permissionStateListeners.addListener(this)
            settingsListeners.onEvent(this)
        } else {
            permissionStateListeners.removeListener(this)
            settingsListeners.register(this)
        }
        protectionEnabled.onNext(enabled)
    }

    override fun accept(mode: SafeBrowsingSetting) {
        settingDetailsSubject.onNext(mode)
    }

    override fun onPermissionStateChanged(state: PermissionState) {
        permissionStateSubject.onNext(state)
    }

    override fun onChanged(enabled: Boolean) {
        changes.onNext(enabled)
    }

    /**
     * Example: enabled false with a stored setting whose enabled is true gives pcpEnabled true and
     * enabled false in the PCP settings. The PCP mode controller is enabled on every call with
     * enabled true, even when the resulting update is later dropped as a duplicate.
     */
    fun buildSettingsUpdate(enabled: Boolean): DeviceSettingsUpdate {
        val builder = DeviceSettingsUpdate.Builder()
        val pcpEnabled = enabled || urlStore.get().enabled
        if (enabled) {
            pcpModeController.enable()
        }
        builder.pcp_settings(PcpSettings(pcpEnabled, enabled, false, false))
            .timestamp(DateFormatter.toTimestamp(Date(timeProvider.currentTimeMillis())))
            .trace_id(UuidGenerator.generate())
        return builder.build()
    }

    /**
     * Seeds the subject from the URL store only the first time, so later values from accept take
     * precedence.
     */
    fun settings(): BehaviorSubject<SafeBrowsingSetting> {
        if (!settingDetailsSubject.hasValue()) {
            settingDetailsSubject.onNext(urlStore.get())
        }
        return settingDetailsSubject
    }

    /**
     * Seeds the subject from the permission state source only once, so later permission callbacks
     * take precedence.
     */
    fun permissionStates(): BehaviorSubject<PermissionState> {
        if (!permissionStateSubject.hasValue()) {
            permissionStateSubject.onNext(permissionStateSource.permissionState)
        }
        return permissionStateSubject
    }
}
