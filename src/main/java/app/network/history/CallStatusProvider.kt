/*
 * Builds the status entries for one call from a CallLogStatus, using app strings and drawables.
 * listNetworks fills four slots in a fixed order: block or voicemail outcome, flagged status,
 * threat level with report count, and the valid-number check. Each slot is either an entry or
 * null, and the nulls are dropped at the end, so the result holds zero to four entries.
 * getBlockedReason supplies the detail text for the blocked and voicemail slots.
 */
package app.network.history

import android.app.Application
import app.calllog5.DefaultFlagEvaluator
import app.support.AppUtils
import app.util.unboxOrFalse
import com.att.mobilesecurity.R
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamScore
import com.peltara.shaded.slf4j.Logger
import hiya.calls.model.CallType

internal class CallStatusProvider(
    private val application: Application,
    private val validNumberChecker: DefaultFlagEvaluator,
    private val logger: Logger) : NetworkHistoryProvider<CallLogStatus, CallStatusItem> {

    override fun listNetworks(callLogStatus: CallLogStatus?): List<CallStatusItem?>? {
        if (null == callLogStatus) {
            // A null status gives an empty list rather than null.
            return emptyList()
        }

        logger.debug(callLogStatus.toString())

        val callStatusItems = ArrayList<CallStatusItem?>()
        val callLogItem = callLogStatus.callLogItem
        val callType = callLogItem?.callType

        // Branches are tried in order, so a call that is both auto-blocked and sent to voicemail
        // gets only the blocked entry; manual blocks use the block-list text instead of
        // getBlockedReason.
        callStatusItems.add(
            when {
                callType == null -> null
                callType.isAutoBlocked -> CallStatusItem(R.drawable.ic_restricted_with_circle_small,
                    application.getString(R.string.call_status_blocked_title), getBlockedReason(callType)
                )
                callType.isManualBlocked -> CallStatusItem(R.drawable.ic_restricted_with_circle_small,
                    application.getString(R.string.call_status_blocked_title),
                    application.getString(R.string.call_status_blocked_by_block_list)
                )
                callType.isSentToVoicemail -> CallStatusItem(R.drawable.ic_voicemail_small,
                    application.getString(R.string.call_status_sent_to_voicemail), getBlockedReason(callType)
                )
                else -> null
            }
        )
        callStatusItems.add(
            when {
                callType == null -> null
                // Fraud risk is checked before flagged-not-fraud, but both branches build the same
                // flagged entry, so at most one is added.
                callType.isFraudRiskNotAutoBlocked.unboxOrFalse() -> CallStatusItem(R.drawable.ic_flag_small,
                    application.getString(R.string.call_status_flagged_title),
                    application.getString(R.string.call_status_flagged, AppUtils.spamStatusText(callLogStatus, application))
                )
                callType.isFlaggedNotFraud.unboxOrFalse() -> CallStatusItem(R.drawable.ic_flag_small,
                    application.getString(R.string.call_status_flagged_title),
                    application.getString(R.string.call_status_flagged, AppUtils.spamStatusText(callLogStatus, application))
                )
                else -> null
            }
        )
        // Only flagged calls that have an item get a threat entry; scores other than LOW, MEDIUM
        // and HIGH map to null, let is then skipped, and no entry is added.
        callStatusItems.add(
        if (callLogItem != null && callType?.isFlagged().unboxOrFalse()) {
            when (callLogItem.reputation.spamScore!!) {
                HiyaSpamScore.LOW -> application.getString(R.string.call_status_threat_low)
                HiyaSpamScore.MEDIUM -> application.getString(R.string.call_status_threat_medium)
                HiyaSpamScore.HIGH -> application.getString(R.string.call_status_threat_severe)
                else -> null
            }?.let {
                    val title = application.getString(R.string.call_status_threat_title)
                    val threatLevel = application.getString(R.string.call_status_threat, it)
                var callStatusInfo = threatLevel + " "

                // Missing counts are shown as 0 reports; for example, a HIGH score with
                // oneYearSpamCount 3 gives the severe threat text, a space, and the plural form
                // for 3.
                val reportCount = callLogStatus.reportsCounts?.oneYearSpamCount ?: 0
                callStatusInfo += application.resources.getQuantityString(R.plurals.call_reports, reportCount, reportCount)

                CallStatusItem(R.drawable.ic_threat_severity, title, callStatusInfo)
            }
        } else {
            null
        }
        )
        callStatusItems.add(
            if (callLogItem == null) null else
        if (validNumberChecker.isEnabled(callType, false, CallLogItemSupplier(callLogItem))) {
            CallStatusItem(R.drawable.ic_tick_solid_green,
                application.getString(R.string.call_status_valid_number), null)
        } else {
            null
        })

        return callStatusItems.filterNotNull()
    }

    private fun getBlockedReason(callType: CallType): String {
        // A private caller takes precedence over the fraud checks; a call that is neither private
        // nor fraud-risk falls back to the spam-risk text.
        return when {
            callType.isPrivate -> application.getString(R.string.call_status_flagged_blocked_by_private_caller)
            callType.isFraudRiskNotAutoBlocked || callType.isFraudRiskAutoBlocked ->
                application.getString(R.string.call_status_flagged_blocked_by_fraud_risk_settings)
            else -> application.getString(R.string.call_status_flagged_blocked_by_spam_risk_settings)
        }

    }

}
