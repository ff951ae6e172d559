/*
 * Turns call-log details into the UI state of the recent-activity section. loadSection merges the
 * call-log items with the phonebook contacts through CallDataMapper. It then builds one
 * RecentActivityItemUiState per merged item, using the four formatters below plus three status
 * flags. Each formatter returns null when the item or its time data is missing, except
 * getCallStatusText, which always returns a string.
 */
package app.recentactivity

import android.app.Application
import android.content.Context
import app.calllog.CallDataMapper
import app.calllog.CallLogMapperImpl
import calllog.CallLogDetails
import hiya.calls.model.CallLogItem2
import app.util.DateFormatter
import app.util.DateFormatter2
import app.util.unboxOrFalse
import com.att.mobilesecurity.R
import com.google.android.gms.internal.measurement.q4_2
import com.google.firebase.b_2
import com.peltara.shaded.slf4j.Logger
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import app.util.iter.e0_2

class RecentActivitySectionProvider(
    application: Application,
    callLogSource: CallLogMapperImpl,
    dateHelper: DateFormatter2,
    logger: Logger,
) : IdProToPelnoLioStore {

    private val context: Context = application
    private val callLogSource: CallDataMapper = callLogSource
    private val dateHelper: DateFormatter = dateHelper
    private val logger: Logger = logger

    /**
     * timeFormat comes from b_2.s; dateFormat is fixed to Locale.US, so the fallback date text is
     * US English whatever the device language.
     */
    private val timeFormat: SimpleDateFormat = b_2.s(application)
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("MMM d, yyyy", Locale.US)

    override fun loadSection(callLogDetails: CallLogDetails): RecentActivitySectionUiState {
        // Missing contacts and a null merge result both become empty lists, so an empty merge
        // yields an invisible section with no items.
        val phonebookContacts = callLogDetails.phonebookContacts ?: emptyList()
        val mergedList = callLogSource.mergeLists(
            callLogDetails.callLogItems,
            phonebookContacts
        ) ?: emptyList()

        val recentActivityItems = mergedList.map { callLogItem ->
            RecentActivityItemUiState(
                id = callLogItem?.id,
                callTypeText = getCallStatusText(callLogItem),
                callLabelText = getDurationText(callLogItem),
                timeText = formatTime(callLogItem),
                dateText = getHeaderTitle(callLogItem),
                recentActivityCallLogItemStatus = MivonixSettings(
                    unboxOrFalse(callLogItem?.let { q4_2.a(it) }),
                    unboxOrFalse(callLogItem?.callType?.isSentToVoicemail),
                    unboxOrFalse(
                        callLogItem?.callType?.let {
                            it.isFraudRiskNotAutoBlocked || it.isFlaggedNotFraud
                        }
                    )
                )
            )
        }

        return RecentActivitySectionUiState(
            isSectionVisible = recentActivityItems.isNotEmpty(),
            items = e0_2.d0(
                e0_2.l0(
                    3,
                    recentActivityItems
                )
            ),
            isViewAllActivityVisible = recentActivityItems.size > 3,
        )
    }

    override fun getHeaderTitle(callLogItem: CallLogItem2?): String? {
        val callTime = callLogItem?.time?.timeOfCall ?: return null

        return when {
            // Branches are tested in order and the first match wins, so an item that passes
            // several helper checks takes the earliest title.
            dateHelper.isInPast(callTime) -> context.resources.getString(R.string.today_header_title)
            dateHelper.isToday(callTime) -> context.resources.getString(R.string.yesterday_header_title)
            // Day indexes 2 through 6 use the string resource that toDayIndex picks; older or
            // unmatched times fall through to the month-day-year format.
            dateHelper.isDayIndexBefore(2, callTime) ||
                    dateHelper.isDayIndexBefore(3, callTime) ||
                    dateHelper.isDayIndexBefore(4, callTime) ||
                    dateHelper.isDayIndexBefore(5, callTime) ||
                    dateHelper.isDayIndexBefore(6, callTime) ->
                context.resources.getString(dateHelper.toDayIndex(callTime))
            else -> dateFormat.format(callTime)
        }
    }

    override fun formatTime(callLogItem: CallLogItem2?): String? {
        val callTime = callLogItem?.time?.timeOfCall ?: return null
        // Lowercased with Locale.US, so any AM/PM marker reads as am/pm on every device locale.
        return timeFormat.format(callTime).lowercase(Locale.US)
    }

    override fun getDurationText(callLogItem: CallLogItem2?): String? {
        // Items where q4_2.a is true, voicemail calls and items without duration data get no
        // duration line at all.
        if (callLogItem == null || q4_2.a(callLogItem) || callLogItem.callType?.isSentToVoicemail == true) {
            return null
        }
        val durationInSeconds = callLogItem.time?.durationInSeconds ?: return null
        // A duration of zero seconds is shown as a missed call.
        return if (durationInSeconds == 0) {
            context.getString(R.string.recent_activity_call_missed)
        } else {
            val duration = durationInSeconds.seconds
            // Worked example: 3725 seconds gives 62 total minutes, 1 hour, 62 % 60 = 2 leftover
            // minutes and 3725 - 3720 = 5 seconds, so all three parts appear; 3600 seconds gives
            // only the hour part.
            val totalMinutes = duration.toLong(DurationUnit.MINUTES).toInt()
            val hours = duration.toLong(DurationUnit.HOURS).toInt()
            // Minutes left over after the whole hours
            val minutes = totalMinutes % 60
            val seconds = (duration - totalMinutes.minutes).toLong(DurationUnit.SECONDS).toInt()

            StringBuilder()
                .apply {
                    // Zero parts are skipped, and each kept part ends with a space that trim
                    // removes; a negative duration skips every part and yields an empty string.
                    if (hours > 0) {
                        append(context.resources.getQuantityString(R.plurals.recent_activity_duration_hours, hours, hours))
                        append(" ")
                    }
                    if (minutes > 0) {
                        append(context.resources.getQuantityString(R.plurals.recent_activity_duration_min, minutes, minutes))
                        append(" ")
                    }
                    if (seconds > 0) {
                        append(context.resources.getQuantityString(R.plurals.recent_activity_duration_sec, seconds, seconds))
                        append(" ")
                    }
                }
                .toString()
                .trim()
        }
    }

    override fun getCallStatusText(callLogItem: CallLogItem2?): String {
        // Order sets priority: q4_2.a (blocked) beats voicemail, which beats flagged; an item that
        // matches none of these gets the allowed text.
        val callTypeRes = when {
            q4_2.a(callLogItem) -> R.string.recent_activity_call_blocked
            callLogItem?.callType?.let { it.isSentToVoicemail } ?: false -> R.string.recent_activity_call_sent_to_voicemail
            callLogItem?.callType?.let { it.isFraudRiskNotAutoBlocked } ?: false ||
                    callLogItem?.callType?.let { it.isFlaggedNotFraud } ?: false -> R.string.recent_activity_call_flagged
            else -> R.string.recent_activity_call_allowed
        }
        return context.getString(callTypeRes)
    }

}
