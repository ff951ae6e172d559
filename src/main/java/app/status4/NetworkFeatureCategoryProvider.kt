/*
 * Builds the Network segment's status stream from six sources: four protection status streams, the
 * account settings and the pending state type. Once each source has emitted at least once, every
 * new emission makes combineLatest pack the latest values into a NetworkFeatureCategoryState. The
 * StateResolver turns that into a SegmentUIState, and each result is also pushed to the
 * StatusSource as a side effect before it reaches the subscriber.
 */
package app.status4

import account2.AccountSettings
import account2.AccountSettingsProvider
import app.dashboard.segment.ProtectionState
import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.StatusObservable
import app.dashboard.segment.StatusSource
import app.injection.StatusProvider
import app.norredor.PendingStateType
import app.norredor.StateSource
import app.ui3.ScreenContract
import entitlement3.LifecycleListener
import rx.Observable
import threat.api.ThreatSource

/**
 * Wiring layer for the Network category: combines the 4 protection feature
 * status streams plus pending type and account settings via
 * [Observable.f], resolves them through the [StateResolver] and reports
 * every resulting state to the [StatusSource].
 */
class NetworkFeatureCategoryProvider(
    private val wiFiSecurityStateManager: ThreatSource,
    private val stateObserver: StatusSource,
    private val vpnStateManager: StatusProvider,
    private val safeBrowsingStateManager: ScreenContract,
    private val networkSecurityStateManager: LifecycleListener,
    private val statusMapper: StateResolver,
    private val account: AccountSettingsProvider,
    private val pendingTypeProvider: StateSource,
) : StatusObservable {

    /**
     * Casts the combined values to the types NetworkFeatureCategoryState expects. A stream that
     * emits anything else throws ClassCastException inside the combiner, which RxJava delivers as
     * onError.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeStatus(): Observable<SegmentUIState> {
        val w = wiFiSecurityStateManager.observeState()
        val v = vpnStateManager.observeState()
        val sfVal = safeBrowsingStateManager.observeState()
        val nv = networkSecurityStateManager.observeState()
        val acc = account.observeSettings()
        val p = pendingTypeProvider.observeState(false)

        // Source order must match the lambda parameters: account settings are fifth and pending
        // type sixth, which differs from the state's constructor order. The doOnNext runs
        // setStatus for each resolved state on the subscriber's emission path.
        return Observable.combineLatest(
            w, v, sfVal, nv, acc, p
        ) { wifiStatus, vpnStatus, sfStatus, securityStatus, accountSettings, pendingType ->
            statusMapper.resolve(
                NetworkFeatureCategoryState(
                    wifiStatus = wifiStatus as ProtectionState,
                    vpnStatus = vpnStatus as ProtectionState,
                    sfStatus = sfStatus as ProtectionState,
                    securityStatus = securityStatus as ProtectionState,
                    pendingType = pendingType as PendingStateType,
                    accountSettings = accountSettings as AccountSettings?,
                )
            )
        }.doOnNext { v -> stateObserver.setStatus(v) }
    }
}
