package subscription.removal

import app.work.tasks.VaultManager
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionInteractor
import rx.p_2

internal class RetryChainFunction(private val owner: RemoveSubscriptionInteractor) : Function1<Void?, p_2> {
    /**
     * Builds the same chain as ObservableChainFunction and ignores the Void input, so both paths
     * behave alike.
     */
    override fun invoke(v: Void?): p_2 = p_2.i(
            VaultManager(owner, 9)).e(IndexedBrandingCallAdapter(0, ProvisionCompletionFunction(owner)))
}
