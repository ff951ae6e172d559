/*
 * An error mapper for a provisioning Single. Position 0 hands every error to handleNotFoundError
 * with no plan type. Any other position logs an ACCOUNT_ALREADY_EXISTS provisioning exception and
 * turns it into a successful false, and passes every other throwable to rx.Single.g unchanged.
 */
package app.provisioning2

import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import eligibility.StatusCode

class ProvisionErrorHandler(private val registrationProvisioner: RegistrationProvisioner, private val position: Int) : rx.functions.Func1<Throwable, rx.Single<*>> {
    override fun call(t: Throwable): rx.Single<*> {
        return if(position == 0) {
            registrationProvisioner.handleNotFoundError(t, null)
        } else {
            // The exception type and the status must both match; that status on any other
            // throwable type takes the rx.Single.g path.
            val isAccountExistError: Boolean = t is ServiceProvisioningRequestException && t.status == StatusCode.ACCOUNT_ALREADY_EXISTS

            if(isAccountExistError)
                registrationProvisioner.logger.info("Prov-Reg error type ACCOUNT_ALREADY_EXISTS")

            if(isAccountExistError)
                rx.internal.util.ScalarSynchronousSingle.create(false)
            else rx.Single.g<Any>(t)
        }
    }
}
