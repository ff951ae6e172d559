/*
 * Turns a boolean outcome into a Single: true becomes an already-completed Single holding true,
 * and false becomes a failed Single.
 */
package app.provisioning3

import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import eligibility.StatusCode
import kotlin.jvm.functions.Function1
import rx.Single
import rx.internal.util.ScalarSynchronousSingle

object BooleanToResultMapper : Function1<Boolean, Single<*>> {

    override fun invoke(flag: Boolean): Single<*> =
            if (flag)
                ScalarSynchronousSingle(flag)
            else
                Single.error<Boolean>(ServiceProvisioningRequestException(StatusCode.SERVER_ERROR, null, null))
}
