/*
 * Combines one call's log details, lookup item, comments, contact actions and status into a single
 * ObserveCallDetailsUseCase.Result. The combiner reads the use case's phone number,
 * recent-activity builder, context resources and time formatter. The result holds the blocked
 * flags, optional contact details, a recent-activity section built from a filtered call log copy,
 * and a reports section shown only for flagged calls with comments.
 */
package app.calllog

import android.net.Uri
import app.calllog.ObserveCallDetailsUseCase.Result
import app.calllog.ObserveCallDetailsUseCase.Result.ContactInfo
import app.config8.ContactAction
import app.config8.ContactAction.ContactAddress
import app.config8.ContactAction.ContactEmail
import app.config8.ContactAction.ContactName
import app.config8.ContactAction.ContactPhoneNumber
import app.contacts.numbersMatch
import app.network.history.CallStatusItem
import app.util.unboxOrFalse
import calllog2.NetworkCallLogRow.NetworkCallLogItem
import calllog.CallLogDetails
import com.att.mobilesecurity.R
import hiya.calls.model.CallLogItem2
import hiya.calls.model.CommentReport2

private class CallDetailsCombiner(
    private val callLogModel: CallLogDetails,
    private val useCase: ObserveCallDetailsUseCase,
    private val lookupItem: CallLogItem2?,
    private val comments: List<CommentReport2>,
) {
    fun combine(
        detailsSource: NetworkCallLogItem,
        status: List<CallStatusItem>,
        info: List<ContactAction>,
        contactUri: Uri?,
    ): Result = with(useCase) {
        // A null isUserBlocked is treated as not blocked.
        val isNumberBlocked = callLogModel.isUserBlocked ?: false
        val isNumberInBlockList = callLogModel.isNumberInBlockList.unboxOrFalse

        // Empty actions give null contact info. Each field takes the first action of its kind, and
        // any missing field becomes an empty string.
        val contactInfo = info.takeIf { it.isNotEmpty() }?.let { actions ->
            val name = actions.filterIsInstance<ContactName>().firstOrNull()

            // Only a phone action whose number matches the use case's full number counts, so a
            // contact's other numbers never supply the label.
            val phone = actions.filterIsInstance<ContactPhoneNumber>()
                .firstOrNull { it.phoneNumber.numbersMatch(phoneNumber.fullNumber) }

            val email = actions.filterIsInstance<ContactEmail>().firstOrNull()

            val address = actions.filterIsInstance<ContactAddress>().firstOrNull()

            ContactInfo(contactUri, name?.contactName.orEmpty(), phone?.details.orEmpty(), phone?.phoneNumber.orEmpty(), email?.contactEmail.orEmpty(), address?.contactAddress.orEmpty())
        }
        // Drops the rows with ids LOOKUP_ID or BLOCKED_ID into a new list before the recent
        // activity is built. A null item list stays null.
        val callLogItems = callLogModel.callLogItems?.filterNotTo(ArrayList()) { it.id == "LOOKUP_ID" || it.id == "BLOCKED_ID" }
        val filteredCallLog = CallLogDetails.withCallLogItems(callLogModel, callLogItems)
        val recentActivity = recentActivityBuilder.loadSection(filteredCallLog)
        // Blank comments are removed first, so they count neither toward showing the segment nor
        // toward the title count.
        val listOfComments = comments.filter { it.comment.text.isNotBlank() }
        val callType = lookupItem?.callType
        val reports = with(useCase) {
            when {
                // A null lookup item or call type means not flagged, which gives the hidden state
                // with null title and items.
                listOfComments.isNotEmpty() && callType?.isFlagged == true -> {
                    val reportsCount = listOfComments.size
                    // With 5 comments, the title uses 5, the top 3 by ScoreComparator are shown,
                    // and view all is visible. With exactly 3 comments, view all stays hidden.
                    val hasMoreItems = reportsCount > 3
                    CallLogReportsUiState(
                        reportTitle = appContext.resources.getQuantityString(
                            R.plurals.call_reports_with_comments, reportsCount, reportsCount
                        ),
                        reportItems = listOfComments
                            .sortedWith(ScoreComparator())
                            .take(3)
                            .map { comment ->
                                HiyaReportItemUiState(
                                    id = comment.id,
                                    comment = comment.comment.text,
                                    time = timeFormatter.format(comment.timestamp)
                                )
                            },
                        isSegmentVisible = true,
                        isViewAllVisible = hasMoreItems
                    )
                }
                else -> CallLogReportsUiState(reportTitle = null, reportItems = null, isSegmentVisible = false, isViewAllVisible = false)
            }
        }

        // The details source and status list are passed through unchanged.
        Result(
            item = detailsSource,
            isNumberBlocked = isNumberBlocked,
            isNumberInBlockList = isNumberInBlockList,
            statusItems = status,
            contactInfo = contactInfo,
            recentActivity = recentActivity,
            reports = reports
        )
    }
}
