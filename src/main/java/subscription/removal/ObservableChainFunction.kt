/*
 * Maps a service account to a Single that runs VaultManager(owner, 9) when subscribed and
 * refreshes the owner's plan group on success; the account itself is ignored.
 */
package subscription.removal

import app.billing2.ServiceAccount
import app.work.tasks.VaultManager
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionInteractor
import rx.Single

internal class ObservableChainFunction(private val owner: RemoveSubscriptionInteractor) : Function1<ServiceAccount, Single> {
    override fun invoke(serviceAccount: ServiceAccount): Single = Single.fromCallable(
            VaultManager(owner, 9)).doOnSuccess(IndexedBrandingCallAdapter(0, ProvisionCompletionFunction(owner)))
}
