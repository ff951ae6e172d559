/*
 * A predicate that passes a status/error pair unless its status is IN_PROGRESS, so ERROR and every
 * other status pass.
 */
package app.provisioning2

import actions.RegistrationStatus
import android.util.Pair

object IsNotInProgressFilter : (Pair<RegistrationStatus, Throwable?>) -> Boolean {
    override fun invoke(result: Pair<RegistrationStatus, Throwable?>): Boolean {
        return result.first != RegistrationStatus.IN_PROGRESS
    }
}
