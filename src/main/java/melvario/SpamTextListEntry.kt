/*
 * The two kinds of list entry: a header holding a title, and a threat row. getDate exposes a
 * threat's msgTime, while its timeStamp is a separate Long.
 */
package melvario

import java.util.Date

sealed class SpamTextListEntry : SpamTextListItem {
    data class MelvaRioHeaderItem(
        val title: String,
    ) : SpamTextListEntry()

    data class SpamTextThreatItem(
        val id: String,
        val isAlsoNewThreat: Boolean,
        val senderNumber: String,
        val timeStamp: Long,
        val msgTime: Date,
    ) : SpamTextListEntry(), DatedItem {
        override fun getDate(): Date {
            return msgTime
        }
    }
}
