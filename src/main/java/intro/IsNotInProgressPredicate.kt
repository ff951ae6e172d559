/*
 * Matches status pairs whose first element is any status other than IN_PROGRESS, ERROR included;
 * the second element is ignored.
 */
package intro

import android.util.Pair
import actions.RegistrationStatus

object IsNotInProgressPredicate : (Pair<RegistrationStatus, *>) -> Boolean {
    override fun invoke(p0: Pair<RegistrationStatus, *>): Boolean {
        return p0.first != RegistrationStatus.IN_PROGRESS
    }
}
