package app.dashboard.survey

import vpn.VpnState

/**
 * Predicate function that checks whether the given state is [VpnState.Running].
 */
object IsRunningPredicate : (VpnState) -> Boolean {
    /**
     * Only the Running state yields true; every other state is false.
     */
    override fun invoke(it: VpnState): Boolean = it == VpnState.Running
}
