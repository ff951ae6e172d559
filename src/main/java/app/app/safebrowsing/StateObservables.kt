/*
 * Builds one observable of network UI state by combining four streams: Wi-Fi with VPN connection
 * state, VPN controller state, safe-browsing statistics, and a value mapped from VPN settings.
 * Because combineLatest waits for every source to emit once, no UI state appears until all four
 * streams, and all of their own sources, have produced a value. UiStateCombiner turns each set of
 * latest values into a NetworkUiState.
 */
package app.safebrowsing

import app.callbacks5.CallbackDispatcher
import app.callbacks5.DelegatingCallback
import app.account3.MappingFunc
import app.analytics8.Func1Adapter
import rxadapters.TargetCase
import app.util.ObservableTimeUtils
import java.util.concurrent.TimeUnit
import rx.Observable

class StateObservables(private val viewModel: WifiSecurityViewModel) : (Boolean) -> Observable<*> {
    override fun invoke(isMobileFeaturesAvailable: Boolean): Observable<*> {
        // Pairs VPN connection state with Wi-Fi state and passes the result through throttleFirst
        // with a 4000 ms window.
        val wifiPublisher = ObservableTimeUtils.throttleFirst(
            Observable.combineLatest(
                viewModel.vpnConnectionManager.observeState(),
                viewModel.wifiStateProvider.observe(),
                TargetCase(CreatePairStateLambda(), 1)
            ),
            4000L,
            TimeUnit.MILLISECONDS
        )

        val vpnController = viewModel.briroRoFlowStore
        // startWith(false) gives the other-VPN source an immediate value, so this combination does
        // not wait for its first real emission.
        val vpnPublisher = ObservableTimeUtils.throttleFirst(
            Observable.combineLatest(
                vpnController.observeFeatureState(),
                vpnController.observeVpnState(),
                vpnController.observeOtherVpnConnected().startWith(false),
                viewModel.vpnSettingsHelper.observe().map(Func1Adapter(6, ValueExtractor())),
                CallbackDispatcher(TestObdaRo(), 3)
            ),
            4000L,
            TimeUnit.MILLISECONDS
        )

        val scansPublisher = viewModel.safeBrowsingStatsTracker.observeScans()
        val pausedReasonPublisher = viewModel.pausedReasonObserver.observe()
        val statsDelegate = viewModel.safeBrowsingUrlStatsObserver
        val allTimeStats = statsDelegate.getUsageStats()
        // Counts only since the view model's statsSinceDate, while the call above returns all-time
        // usage.
        val sinceLastStats = statsDelegate.getStatsSince(viewModel.statsSinceDate.time)
        val tldPublisher = viewModel.blockedWebsiteCacheManager.observe()

        // StateBuilder builds the safe-browsing value from the latest scans, paused reason, both
        // stats streams and blocked-site data.
        val combinedSources = Observable.combineLatest(
            scansPublisher,
            pausedReasonPublisher,
            allTimeStats,
            sinceLastStats,
            tldPublisher,
            DelegatingCallback(StateBuilder(viewModel))
        )

        val vpnSettingsPublisher = viewModel.vpnSettingsStore.observe().map(MappingFunc(7, VpnStateMapper.VPN_STATE_MAPPER))
        // The fourth input to UiStateCombiner comes from the VPN settings mapping above.
        return Observable.combineLatest(
            wifiPublisher,
            vpnPublisher,
            combinedSources,
            vpnSettingsPublisher,
            MappedFunction4(UiStateCombiner(viewModel), 0)
        )
    }
}
