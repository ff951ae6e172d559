/*
 * Singleton that reduces the entitlement, enabled and unsafe flags to one ProtectionState. Checks
 * run in priority order: no entitlement outranks disabled, which outranks an unsafe network.
 */
package threat.api

import app.dashboard.segment.ProtectionState

class SecurityStatusCombiner private constructor() : (Boolean, Boolean, Boolean) -> ProtectionState {

    override fun invoke(entitled: Boolean, enabled: Boolean, unsafe: Boolean) = when {
        !entitled -> ProtectionState.NOT_ENTITLED
        !enabled -> ProtectionState.DISABLED
        unsafe -> ProtectionState.ENABLED_ALERT
        else -> ProtectionState.ENABLED_SAFE
    }

    companion object {
        val COMBINER = SecurityStatusCombiner()
    }
}
