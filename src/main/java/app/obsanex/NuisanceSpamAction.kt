/*
 * Reports the nuisance choice: invoking it passes HiyaSpamType.NUISANCE to the selection callback.
 */
package app.obsanex

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType

public class NuisanceSpamAction(private val onSpamTypeSelected: (HiyaSpamType) -> Unit) : () -> Unit {
    override public fun invoke() {
        onSpamTypeSelected(HiyaSpamType.NUISANCE)
    }
}
