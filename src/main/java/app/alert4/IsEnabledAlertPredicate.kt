/*
 * True only for the ENABLED_ALERT protection state and false for every other state.
 */
package app.alert4

import app.dashboard.segment.ProtectionState

object IsEnabledAlertPredicate : (ProtectionState) -> Boolean {
    override fun invoke(state: ProtectionState): Boolean = state == ProtectionState.ENABLED_ALERT
}
