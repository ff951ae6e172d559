package app.downgrade

import app.navigation2.Dashboard

/** Reports the account state event and navigates to the account upgrade successful destination. */
class DismissSheetAndNavigateFunction(private val viewModel: DowngradeAccountViewModel) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        // The emitted value is ignored. The event is tracked with false before navigation.
        viewModel.kpiEventAccountStateAndSubscription.track(false)
        viewModel.appNavigator.navigate(Dashboard.AccountUpgradeSuccessful(), true)
        return Unit
    }
}
