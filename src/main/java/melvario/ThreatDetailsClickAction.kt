/*
 * Click handler that passes a threat entry's id, new flag, sender number and timestamp to onClick.
 */
package melvario

import kotlin.Unit

class ThreatDetailsClickAction(
    val onClick: (String, Boolean, String, Long) -> Unit,
    val item: SpamTextListEntry
) : () -> Unit {

    override fun invoke() {
        // Throws ClassCastException for any entry that is not a SpamTextThreatItem.
        val threatData = item as SpamTextListEntry.SpamTextThreatItem
        val threatId = threatData.id
        val isNewThreat = threatData.isAlsoNewThreat
        val senderNumber = threatData.senderNumber
        val timeStamp = threatData.timeStamp
        onClick.invoke(threatId, isNewThreat, senderNumber, timeStamp)
    }
}
