/*
 * Fills the flagged, blocked and sent-to-voicemail counts on the given data object in place and
 * returns that same object.
 */
package dailycheckin

import app.util.unboxOrFalse

internal object CallLogCountsCalculator : Function1<ActivityCountsProvider.CallLogActivityData, ActivityCountsProvider.CallLogActivityData> {
    override fun invoke(data: ActivityCountsProvider.CallLogActivityData): ActivityCountsProvider.CallLogActivityData {
        with(data) {
            // When callType is null, the safe call yields null before unboxOrFalse is applied.
            // Each filter runs independently, so one call can be counted in several categories.
            flagged30DaysCount = last30DaysList.filter { it.callType?.isFlagged.unboxOrFalse() }.size
            flaggedOneDayCount = lastOneDayList.filter { it.callType?.isFlagged.unboxOrFalse() }.size
            blocked30DaysCount = last30DaysList.filter { it.callType?.isBlocked.unboxOrFalse() }.size
            blockedOneDayCount = lastOneDayList.filter { it.callType?.isBlocked.unboxOrFalse() }.size
            sentToVoiceMail30DaysCount = last30DaysList.filter { it.callType?.isSentToVoicemail.unboxOrFalse() }.size
            sentToVoiceMailOneDayCount = lastOneDayList.filter { it.callType?.isSentToVoicemail.unboxOrFalse() }.size
        }
        return data
    }

}
