/*
 * A Callable whose call picks one of several unrelated background jobs by kind and casts receiver
 * to the type that job needs. A receiver of the wrong type for its kind throws ClassCastException.
 * Any kind outside 0 to 5, negative values included, builds a VPN profile config request.
 */
package accountdetails

import com.peltara.plugin.att.hiya.calls.internal.contact_list.ContactListApiImpl
import com.peltara.restclient.LookoutRestRequest
import java.util.concurrent.Callable
import registration.PeriodicRegistration
import sources.DataLoader
import viewmodels.DataViewModel
import app.config5.VpnConfigRepository
import app.vpn3.VpnConnectionManager

class ProfileCallable(
    val receiver: Any,
    val kind: Int,
) : Callable<Any?> {

    override fun call(): Any? {
        when (kind) {
            0 -> {
                val viewModel = receiver as AccountProfileViewModel
                // Checks whatever email is in the view model's UI state at the moment call runs,
                // not the email as it was when the Callable was created.
                return viewModel.emailService.check(viewModel.mutableUiState.value.email)
            }
            1 -> {
                val viewModel = receiver as DataViewModel
                return viewModel.repository.fetch()
            }
            2 -> {
                val loader = receiver as DataLoader
                return loader.source.load()
            }
            3 -> {
                val registration = receiver as PeriodicRegistration
                // Locking on the registration makes the time check and the update of
                // lastAttemptTime one step, so two concurrent calls cannot both schedule. For
                // example, with lastAttemptTime 1000 and now 20000, 20000 > 31000 is false and
                // nothing is scheduled.
                synchronized(registration) {
                    // Retry at most once every 30 seconds while not yet scheduled
                    val shouldCall = System.currentTimeMillis() > registration.lastAttemptTime + 30_000L
                    if (!registration.registrarProvider.get().isScheduled(registration.task.value) && shouldCall) {
                        registration.lastAttemptTime = System.currentTimeMillis()
                        registration.task.value.describe()
                        registration.registrarProvider.get().schedule(registration.task.value)
                    }
                }
                // Returns Unit whether or not scheduling happened.
                return Unit
            }
            4 -> {
                val api = receiver as ContactListApiImpl
                return api.contactsCoreApi.loadContacts()
            }
            5 -> {
                val manager = receiver as VpnConnectionManager
                return manager.currentStatus()
            }
            else -> {
                val repository = receiver as VpnConfigRepository
                // The result is the request object built from the repository's params and headers,
                // not a response.
                val builder: LookoutRestRequest.Builder = LookoutRestRequest.ServiceBuilder("vpn_profile_config")
                builder.params = repository.params
                builder.headers = repository.headers
                builder.requiresAuth = true
                builder.retryPolicy = VpnConfigRepository.RETRY_POLICY
                return LookoutRestRequest(builder)
            }
        }
    }
}
