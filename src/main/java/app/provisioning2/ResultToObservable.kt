package app.provisioning2

import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import eligibility.StatusCode

object ResultToObservable : (Boolean) -> rx.p_2<*> {
    override fun invoke(result: Boolean): rx.p_2<*> {
        // True is passed on as a value; false becomes a SERVER_ERROR provisioning exception.
        return if (result) {
            rx.internal.util.p_2(result)
        } else {
            rx.p_2.g<Any>(ServiceProvisioningRequestException(StatusCode.SERVER_ERROR, null, null))
        }
    }
}
