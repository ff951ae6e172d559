/*
 * Defines the two kinds of rows a network call log list holds, section headers and call entries,
 * sealed under one Marker type so a when over them is exhaustive. Entries also expose their call
 * time through Timestamped and are Serializable.
 */
package calllog2

import app.calllog5.CallLogHeaderRow
import app.calllog5.Marker
import app.calllog5.Timestamped
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import hiya.calls.model.Location2
import java.io.Serializable
import java.util.Date

sealed class NetworkCallLogRow : Marker {
    /**
     * Header row with a title plus catoCallLogItemCount, catoPosition and catoItemsCount as
     * supplied by whoever builds it.
     */
    data class NetworkCallLogHeaderItem(
        val title: String,
        val catoCallLogItemCount: Int,
        val catoPosition: Int,
        val catoItemsCount: Int
    ) : NetworkCallLogRow(), CallLogHeaderRow

    /**
     * catoPosition and catoItemsCount default to -1 when not supplied; isNumberBlocked is
     * nullable, so an unset value stays distinct from false.
     */
    data class NetworkCallLogItem(
        val id: String,
        val title: NetworkCallLogItemTitle,
        val subTitle: NetworkCallLogItemTitle,
        val callTypeLabel: String,
        val callType: NumberCategory? = null,
        val icon: CallLogImage,
        val callDate: String,
        val callTimeFormatted: String,
        private val callTime: Date,
        val location: Location2,
        val isBlocked: Boolean = false,
        val isFlagged: Boolean = false,
        val isIdentified: Boolean = false,
        val phoneNumber: HiyaPhoneNumber,
        val phoneNumberFormatted: String,
        val isNumberBlocked: Boolean? = null,
        val isFromContact: Boolean = false,
        val email: String? = null,
        val catoPosition: Int = -1,
        val catoItemsCount: Int = -1,
        val isChecked: Boolean,
        val isInBlockList: Boolean = false,
        val isPrivateNumber: Boolean = false,
        val isSentToVoiceMail: Boolean = false
    ) : NetworkCallLogRow(), Timestamped,
        Serializable {
        /**
         * Returns the private raw callTime Date rather than the formatted callDate or
         * callTimeFormatted strings.
         */
        override fun getDate(): Date {
            return callTime
        }
    }
}
