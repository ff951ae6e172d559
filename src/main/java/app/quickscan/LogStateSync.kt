/*
 * Unit callback holding the view model; its invoke body is empty.
 */
package app.quickscan

class LogStateSync(private val viewModel: QuickScanScreenViewModel) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
    }
}
