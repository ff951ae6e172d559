/*
 * Runs the same chain as ObservableChainFunction but is triggered by a Void? event. It ignores the
 * event, runs VaultManager(owner, 9), then refreshes the owner's plan group on success.
 */
package subscription.removal

import app.work.tasks.VaultManager
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionInteractor
import rx.Single

internal class RetryChainFunction(private val owner: RemoveSubscriptionInteractor) : Function1<Void?, Single> {
    override fun invoke(v: Void?): Single = Single.fromCallable(
            VaultManager(owner, 9)).doOnSuccess(IndexedBrandingCallAdapter(0, ProvisionCompletionFunction(owner)))
}
