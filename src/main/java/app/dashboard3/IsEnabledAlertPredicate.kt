/*
 * Tests whether a protection state is ENABLED_ALERT, for use as a function value.
 */
package app.dashboard3

import app.dashboard.segment.ProtectionState
import kotlin.jvm.functions.Function1

internal class IsEnabledAlertPredicate private constructor() : Function1<ProtectionState, Boolean> {
    public override fun invoke(protectionState: ProtectionState): Boolean {
        return protectionState == ProtectionState.ENABLED_ALERT
    }

    companion object {
        /**
         * The constructor is private, so callers share this one stateless instance.
         */
        val ENABLED_ALERT_CHECK: IsEnabledAlertPredicate = IsEnabledAlertPredicate()
    }
}
