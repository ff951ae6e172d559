/*
 * Watches the presenter's monitoring ids together with its scan-in-progress flag. Whenever either
 * changes and the ids are non-empty during a scan, it saves breaches through the breach manager.
 * Each list that comes back is forwarded to monitoredItems.
 */
package app.scan6

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class ObserveAssetBreachesCoroutine(private val presenter: app.scan6.DeviceScanPresenter) {

    /**
     * Suspends until the combined flow completes. The no-op collector discards the Unit results.
     */
    suspend operator fun invoke() {
        combine(presenter.monitoringIds(), presenter.scanInProgress()) { list, scanInProgress ->
            AssetBreachesFilterCoroutine(presenter)(list, scanInProgress)
        }
            .collect(app.scan6.ObserveAssetBreachesCoroutine.NoopUnitCollector)
    }

    private class AssetBreachesFilterCoroutine(private val presenter: app.scan6.DeviceScanPresenter) {

        suspend operator fun invoke(list: ArrayList<String>, scanInProgress: Boolean) {
            // An empty id list, or no scan running, skips saving.
            if (list.isNotEmpty() && scanInProgress) {
                presenter
                    .breachManager()
                    .saveBreaches(list)
                    .collect(AssetBreachesCollector(presenter))
            }
        }

        class AssetBreachesCollector(private val presenter: DeviceScanPresenter) : FlowCollector<List<AssetBreach>> {
            override suspend fun emit(value: List<AssetBreach>) {
                // Each emitted list is copied into a new ArrayList before it is published.
                presenter.monitoredItems.onNext(
                    ArrayList(value)
                )
            }

        }
    }

    private object NoopUnitCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
        }
    }
}
