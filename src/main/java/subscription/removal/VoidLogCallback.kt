package subscription.removal

import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionInteractor

/**
 * The Void parameter is nullable because the event carries no value.
 */
internal class VoidLogCallback(private val owner: RemoveSubscriptionInteractor) : Function1<Void?, Unit> {
    override fun invoke(v: Void?) {
        // The event is only observed; nothing else happens here.
    }
}
