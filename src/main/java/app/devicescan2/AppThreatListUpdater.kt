/*
 * Refreshes the app-threat list when new models arrive: only models with at least one threat go
 * into the adapter, then the fragment's summary is updated from a component count over the full
 * list and the view model's threat total.
 */
package app.devicescan2

import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

class AppThreatListUpdater(val fragment: DeviceScanCardFragment) : (Any?) -> Unit {
    override fun invoke(availableModels: Any?) {
        val adapter = fragment.appThreatListAdapter
        availableModels as List<ThreatModel>

        val models =
            availableModels.filter { it.threatCount > 0 }
        adapter.threatModels.clear()
        adapter.threatModels.addAll(models)
        adapter.notifyDataSetChanged()

        val count = DeviceScanCardFragment.scanComponent(fragment, availableModels)
        // A missing scan result state counts as a total of zero.
        val total = fragment.viewModel.scanResultState.value?.threatTotal ?: 0
        DeviceScanCardFragment.updateThreatSummary(fragment, count, total)

    }

}
