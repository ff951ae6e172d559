/*
 * Summarizes a call list into a Result holding the total size, category display items from the
 * interactor's mapper, and the blocked and flagged counts.
 */
package app.bottomsheet

import hiya.calls.model.CallLogItem2

class LeadingCardAnalysisFunction(
    private val interactor: LeadingCardInteractor
) : (List<CallLogItem2>) -> LeadingCardInteractor.Result {

    override fun invoke(calls: List<CallLogItem2>): LeadingCardInteractor.Result {
        val callsAnalyzed = calls.size

        val callLogCategoryItems = interactor.callLogAnalyzer.toDisplayItems(calls)

        // Calls with a null callType are counted as neither blocked nor flagged.
        val blockedCount = calls.filter { it.callType?.isBlocked() == true }.size

        // Blocked calls are left out, so no call is counted twice; for example, calls that are
        // blocked+flagged, blocked, and flagged give blocked 2 and flagged 1.
        val flaggedCount = calls
            .filter { it.callType?.isFlagged() == true && it.callType?.isBlocked() == false }
            .size

        return LeadingCardInteractor.Result(
            callsAnalyzed = callsAnalyzed,
            blockedCount = blockedCount,
            flaggedCount = flaggedCount,
            callLogCategoryItems = callLogCategoryItems
        )
    }
}
