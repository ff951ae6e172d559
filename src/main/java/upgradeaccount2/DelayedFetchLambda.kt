/*
 * Second step of the unlock chain: it rejects paid accounts, and otherwise sets the provisioning
 * level and follows the upgrade navigator's enabled state, subscribed on the view model's
 * scheduler and held to a minimum delay.
 */
package upgradeaccount2

import java.util.concurrent.TimeUnit
import account2.AccountSettings
import app.util.ObservableTimeUtils
import rx.Single

public class DelayedFetchLambda(viewModel: UpgradeAccountViewModel) : Function1<AccountSettings, Single<*>> {
    val viewModel: UpgradeAccountViewModel
    init {
        this.viewModel = viewModel
    }
    override fun invoke(settings: AccountSettings): Single<*> {
        return if (settings.isPaid) {
            // For a paid account the chain fails with IllegalStateException, which the error
            // handler in onUnlockClick maps to a screen error.
            Single.error<Any>(IllegalStateException())
        } else {
            viewModel.provisioningStateStore.setLevel(2)
            ObservableTimeUtils.withMinimumDelay(
                viewModel.upgradeNavigator.observeEnabled().subscribeOn(viewModel.subscribeScheduler),
                TimeUnit.MILLISECONDS
            )
        }
    }
}
