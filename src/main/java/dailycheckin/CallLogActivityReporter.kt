/*
 * Writes four call-log attributes into the shared map, each through putCounts with a one-day and a
 * 30-day value. Recent activity uses the two list sizes. The other three values are read from
 * fields that CallLogCountsCalculator sets, so that calculator must run on the data first.
 */
package dailycheckin

internal class CallLogActivityReporter(private val collector: ActivityCountsProvider, private val attributes: HashMap<String, String>) : Function1<ActivityCountsProvider.CallLogActivityData, Unit>{
    override fun invoke(data: ActivityCountsProvider.CallLogActivityData) {
        with(data) {
            AttributeType.CALL_LOG_ACTIVITY_RECENT_ACTIVITY_ALL.let { type ->
                collector.putCounts(attributes, type, lastOneDayList.size, last30DaysList.size)
            }

            AttributeType.CALL_LOG_ACTIVITY_RECENT_SENT_TO_VOICEMAIL.let { type ->
                collector.putCounts(attributes, type, sentToVoiceMailOneDayCount, sentToVoiceMail30DaysCount)
            }

            AttributeType.CALL_LOG_ACTIVITY_RECENT_FLAGGED.let { type ->
                collector.putCounts(attributes, type, flaggedOneDayCount, flagged30DaysCount)
            }

            AttributeType.CALL_LOG_ACTIVITY_RECENT_BLOCKED.let { type ->
                collector.putCounts(attributes, type, blockedOneDayCount, blocked30DaysCount)
            }
        }
    }
}
