/*
 * Function object taking a Unit value that keeps a reference to a SummaryViewModel.
 */
package insight

internal class UnitEventSink(private val viewModel: SummaryViewModel) : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        viewModel.logger
    }
}
