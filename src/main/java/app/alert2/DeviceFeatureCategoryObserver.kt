/*
 * Combines four protection-state streams into dashboard segment UI states. `observeStatus`
 * subscribes to the security, screen-lock, root-access and theft managers and bundles their latest
 * values into a `MyDeviceFeatureCategoryState`. It hands that state to `statusMapper` to build a
 * `SegmentUIState`. It also pushes every result to `stateObserver`.
 */
package app.alert2

import app.dashboard.segment.SegmentUIState
import app.dashboard.segment.StatusObservable
import app.dashboard.segment.StatusSource
import app.module.binding.RootAccessStateManager
import app.module.binding.ScreenLockStateManager
import app.security.DeviceSecurityStateManager
import app.theft.SolmeTiaStateManager
import rx.Observable

internal class DeviceFeatureCategoryObserver constructor(
        //modules
        private val telveRiaStateManager: DeviceSecurityStateManager,
        private val stateObserver: StatusSource,
        private val screenLockStateManager: ScreenLockStateManager,
        private val rootAccessStateManager: RootAccessStateManager,
        private val solmeTiaStateManager: SolmeTiaStateManager,
        //operations
        private val statusMapper: ResultConverter) : StatusObservable {

    override fun observeStatus(): Observable<SegmentUIState> {
        val dManager = telveRiaStateManager.observeState()
        val sManager = screenLockStateManager.observeState()
        val rManager = rootAccessStateManager.observeState()
        val tManager = solmeTiaStateManager.observeState()

        // `combineLatest` emits nothing until each of the four sources has emitted once. After
        // that, any single change re-emits with the other three latest values. The `setStatus`
        // side effect runs only while something subscribes.
        return Observable
                .combineLatest(dManager, sManager, rManager, tManager) {
                    dState, sState, rState, tState ->

                    statusMapper.convert(
                            MyDeviceFeatureCategoryState(
                                    dState, sState, rState, tState))
                }
                .doOnNext { d -> stateObserver.setStatus(d) }
    }
}
