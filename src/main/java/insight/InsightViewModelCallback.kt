/*
 * Function adapter that ignores its Unit argument and calls the view model's logger.
 */
package insight

class InsightViewModelCallback(private val viewModel: SummaryViewModel) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) = viewModel.logger.log()
}
