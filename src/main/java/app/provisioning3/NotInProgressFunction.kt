/*
 * True when the status half of a status-and-error pair is anything other than IN_PROGRESS; the
 * error half is ignored.
 */
package app.provisioning3

import android.util.Pair
import actions.RegistrationStatus
import kotlin.jvm.functions.Function1

object NotInProgressFunction : Function1<Pair<RegistrationStatus, Throwable>, Boolean> {

    override fun invoke(statusAndError: Pair<RegistrationStatus, Throwable>) =
            statusAndError.first != RegistrationStatus.IN_PROGRESS
}
