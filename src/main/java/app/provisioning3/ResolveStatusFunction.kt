/*
 * Maps a registration status and error pair to the next step. ERROR becomes a failed Single
 * carrying the paired throwable. Any other status uses the SNAP authentication group flag: enabled
 * starts the static device registration, and disabled starts CA device registration.
 */
package app.provisioning3

import actions.RegistrationStatus
import android.util.Pair
import kotlin.jvm.functions.Function1
import rx.Single

class ResolveStatusFunction(private val owner: UpgradeRegistrationCoordinator) :
    Function1<Pair<RegistrationStatus, Throwable>, Single<*>> {

    override fun invoke(statusAndError: Pair<RegistrationStatus, Throwable>): Single<*> {
        return if (statusAndError.first == RegistrationStatus.ERROR) {
            Single.error<Any>(statusAndError.second)
        } else if (this@ResolveStatusFunction.owner.snapAuthenticationGroup.isEnabled()) {
            UpgradeRegistrationCoordinator.startDeviceRegistration(this@ResolveStatusFunction.owner)
        } else {
            this@ResolveStatusFunction.owner.registerCaDevice()
        }
    }
}
