/*
 * Unwraps a call log result into its list, or an empty list when the payload is null.
 * fetchCallLogFromNetwork applies it after the fetch.
 */
package calllog2

import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult

object CallsListOrEmpty : (CyveRoResult<List<CallLogItem2>>) -> List<CallLogItem2> {
    override fun invoke(result: CyveRoResult<List<CallLogItem2>>) = result.result ?: emptyList<CallLogItem2>()
}
