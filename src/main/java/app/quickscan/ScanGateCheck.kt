/*
 * Returns true only while the view model's controller reports that no scan is running.
 */
package app.quickscan

class ScanGateCheck(private val viewModel: QuickScanScreenViewModel) : (Unit) -> Boolean {
    override fun invoke(unit: Unit): Boolean {
        return !viewModel.featureFlags.isScanRunning()
    }
}
