/*
 * Passes account settings through, first waiting for an account id when the feature group is
 * enabled.
 */
package upgradeaccount2

import account2.AccountSettings
import rx.Single

public class ConditionalFetchLambda(viewModel: UpgradeAccountViewModel) : Function1<AccountSettings, Single<*>> {
    val viewModel: UpgradeAccountViewModel
    init {
        this.viewModel = viewModel
    }
    override fun invoke(settings: AccountSettings): Single<*> {
        return if (viewModel.attSimQualifierGroup.isEnabled) {
            // Only the first account id is taken, and it is swapped for the settings; an empty
            // stream makes toSingle fail the chain.
            viewModel.serviceProvisioningManager.observeAccountId().take(1).map(
                ReturnValueLambda(settings)
            ).toSingle()
        } else {
            Single.just(settings)
        }
    }
}
