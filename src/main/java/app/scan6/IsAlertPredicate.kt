/*
 * Tests whether a protection state equals ENABLED_ALERT. The predicate holds no state, so the
 * companion shares one instance through getInstance.
 */
package app.scan6

import app.dashboard.segment.ProtectionState

/**
 * check if protection state is alert
 */
class IsAlertPredicate : (ProtectionState) -> (
        Boolean
        ) {

    override fun invoke(protectionState: ProtectionState) =
        protectionState == ProtectionState.ENABLED_ALERT

    companion object {
        private val instance = IsAlertPredicate()
        fun getInstance(): IsAlertPredicate {
            return instance
        }
    }
}
