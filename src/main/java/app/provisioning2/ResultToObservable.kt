/*
 * Turns a Boolean outcome into a Single: true becomes a Single of true, and false becomes an error
 * holding a SERVER_ERROR ServiceProvisioningRequestException with null remaining arguments.
 */
package app.provisioning2

import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import eligibility.StatusCode
import rx.Single
import rx.internal.util.ScalarSynchronousSingle

object ResultToObservable : (Boolean) -> Single<*> {
    override fun invoke(result: Boolean): Single<*> {
        return if (result) {
            ScalarSynchronousSingle.create(result)
        } else {
            Single.error<Any>(ServiceProvisioningRequestException(StatusCode.SERVER_ERROR, null, null))
        }
    }
}
