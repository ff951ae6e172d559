/*
 * Chooses one of three bodies by the position fixed at construction, with first and second
 * captured and p1 as the value being mapped, each cast to what its body expects. Position 0 maps
 * an error and plan type through handleNotFoundError. Position 1 records a date for the vendor
 * manifest and returns the captured manifest. Any other position decides whether an error leads to
 * an access-token refresh.
 */
package app.provisioning2

import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import eligibility.StatusCode
import java.util.Date
import manifest.VendorManifest
import premium.provisioning.PlanType
import provisioning.ServiceEligibilityManager
import vendor.VendorManifestRepository

// Shared function for several call sites; position selects which body runs.
class ProvisionResponseFunc(
    private val first: Any?,
    private val second: Any?,
    private val position: Int
) : rx.functions.Func1<Any?, Any?> {
    override fun call(p1: Any?): Any? {
        return when (position) {
            0 -> (first as RegistrationProvisioner).handleNotFoundError(p1 as Throwable, second as PlanType)
            1 -> {
                val repository = first as VendorManifestRepository
                val vendorManifest = second as VendorManifest?
                val date = p1 as Date
                // Stores p1 as epoch milliseconds under vendorManifestModifiedDate; apply writes
                // asynchronously, and the manifest returned is the captured one, possibly null,
                // not reread.
                repository.preferences.edit().putLong("vendorManifestModifiedDate", date.time).apply()
                vendorManifest
            }
            else -> {
                val eligibilityManager = first as ServiceEligibilityManager
                val next = second as rx.functions.Func1<Any?, Any?>
                val error = p1 as Throwable?
                val isIssueInRegistration = error is ServiceProvisioningRequestException && error.status == StatusCode.ACCESS_TOKEN_EXPIRED

                // Only an ACCESS_TOKEN_EXPIRED provisioning exception calls refreshToken(true) and
                // passes next to the h call on its result; any other error, null included, goes to
                // rx.Single.g.
                if(isIssueInRegistration){
                    eligibilityManager.accessTokenManager.refreshToken(true).h(next)
                }else{
                    rx.Single.g<Any>(error)
                }
            }
        }
    }
}
