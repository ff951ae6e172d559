package app.provisioning2

import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import eligibility.StatusCode

class ProvisionErrorHandler(private val registrationProvisioner: RegistrationProvisioner, private val position: Int) : z01.g_2<Throwable, rx.p_2<*>> {
    override fun call(t: Throwable): rx.p_2<*> {
        // Position 0 defers to handleNotFoundError without a plan type.
        return if(position == 0) {
            registrationProvisioner.handleNotFoundError(t, null)
        } else {
            val isAccountExistError: Boolean = t is ServiceProvisioningRequestException && t.status == StatusCode.ACCOUNT_ALREADY_EXISTS

            if(isAccountExistError)
                registrationProvisioner.logger.info("Prov-Reg error type ACCOUNT_ALREADY_EXISTS")

            // An existing account becomes a non-fatal false result; every other error propagates
            // unchanged.
            if(isAccountExistError)
                rx.internal.util.p_2(false)
            else rx.p_2.g<Any>(t)
        }
    }
}
