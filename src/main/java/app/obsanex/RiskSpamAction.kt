/*
 * Reports the risk choice: invoking it passes HiyaSpamType.RISK to the selection callback.
 */
package app.obsanex

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType

internal class RiskSpamAction(
    private val onSpamTypeSelected: (HiyaSpamType) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        onSpamTypeSelected(HiyaSpamType.RISK)
    }
}
