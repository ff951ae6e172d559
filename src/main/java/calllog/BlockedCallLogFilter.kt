/*
 * Removes call-log entries older than 30 days from a result.
 */
package calllog

import cyvero.CyveRoResult

class BlockedCallLogFilter(private val interactor: CallLogInteractor) :
    Function1<CyveRoResult, CyveRoResult> {
    override fun invoke(cyveRoResult: CyveRoResult): CyveRoResult {

        // Keeps the items that blockChecker does not report as older than 30 days; a null result
        // list stays null.
        val filteredCalls = cyveRoResult.result?.filter { item ->
            !interactor.blockChecker.isOlderThanDays(30, item.time?.timeOfCall)
        }

        return cyveRoResult.copy(result = filteredCalls)
    }
}
