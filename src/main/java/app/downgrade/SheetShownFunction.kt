/*
 * Tracks the account state event with true, while DismissSheetAndNavigateFunction tracks it with
 * false.
 */
package app.downgrade

/** Reports the account state event. */
class SheetShownFunction(private val viewModel: DowngradeAccountViewModel) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        viewModel.kpiEventAccountStateAndSubscription.track(true)
        return Unit
    }
}
