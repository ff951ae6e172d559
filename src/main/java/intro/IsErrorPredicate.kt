/*
 * Matches registration status pairs whose first element is ERROR; the second element is ignored.
 */
package intro

import actions.RegistrationStatus
import android.util.Pair

object IsErrorPredicate : (Pair<RegistrationStatus, *>) -> Boolean {
    override fun invoke(p1: Pair<RegistrationStatus, *>): Boolean {
        return p1.first == RegistrationStatus.ERROR
    }
}
