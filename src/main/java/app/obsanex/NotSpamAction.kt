/*
 * Reports the not-spam choice: invoking it passes HiyaSpamType.NOT_SPAM to the selection callback.
 */
package app.obsanex

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType

internal class NotSpamAction(
    private val onSpamTypeSelected: (HiyaSpamType) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        onSpamTypeSelected(HiyaSpamType.NOT_SPAM)
    }
}
