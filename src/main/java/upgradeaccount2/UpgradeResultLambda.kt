/*
 * Handles the Boolean that ends the unlock chain. True records the account change and navigates to
 * the dashboard; false only logs an error and leaves navigation unchanged.
 */
package upgradeaccount2

import app.navigation2.Destination

public class UpgradeResultLambda(viewModel: UpgradeAccountViewModel) : Function1<Boolean, Unit> {
    val viewModel: UpgradeAccountViewModel
    init {
        this.viewModel = viewModel
    }
    override fun invoke(upgraded: Boolean) {
        if (upgraded) {
            viewModel.kpiEventAccountStateAndSubscription.logAccountChanged(false)
            viewModel.appNavigator.navigate(Destination.Dashboard(), true)
        } else {
            viewModel.logger.error("Account upgrade was unsuccessful")
        }
    }
}
