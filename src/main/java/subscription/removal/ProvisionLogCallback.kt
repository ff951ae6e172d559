/*
 * Receives a possibly null service account and passes it to Objects.toString, which gives "null"
 * instead of throwing on null.
 */
package subscription.removal

import app.billing2.ServiceAccount
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionInteractor
import java.util.Objects

internal class ProvisionLogCallback(private val owner: RemoveSubscriptionInteractor) : Function1<ServiceAccount?, Unit> {
    override fun invoke(serviceAccount: ServiceAccount?) {
        Objects.toString(serviceAccount)
    }
}
