package upgradeaccount2

import account2.AccountSettings
import rx.Single
import app.account3.RxFunctionAdapter

/**
 * Both branches emit the same settings that were passed in.
 */
public class ConditionalFetchLambda(viewModel: UpgradeAccountViewModel) : Function1<AccountSettings, Single<*>> {
    val viewModel: UpgradeAccountViewModel
    init {
        this.viewModel = viewModel
    }
    override fun invoke(settings: AccountSettings): Single<*> {
        // Qualified users wait for the account id first; the id is discarded and the original
        // settings are emitted.
        return if (viewModel.attSimQualifierGroup.isQualified) {
            viewModel.serviceProvisioningManager.observeAccountId().map(
                RxFunctionAdapter(8, ReturnValueLambda(settings))
            )
        } else {
            Single.just(settings)
        }
    }
}
