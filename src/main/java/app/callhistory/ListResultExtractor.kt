/*
 * Extracts the call log list from a result and turns a null result into an empty list; element
 * types go unchecked.
 */
package app.callhistory

import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult

object ListResultExtractor : (CyveRoResult<*>) -> List<CallLogItem2> {
    override operator fun invoke(v: CyveRoResult<*>): List<CallLogItem2> {
        return v.result as List<CallLogItem2>? ?: emptyList()
    }
}
