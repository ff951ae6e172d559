/*
 * Unwraps a call log result into its list, or an empty list when the payload is null. lookupNumber
 * applies it to network results.
 */
package calllog2

import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult

object ResultListOrEmpty : (CyveRoResult<List<CallLogItem2>>) -> List<CallLogItem2> {
    override fun invoke(result: CyveRoResult<List<CallLogItem2>>) = result.result ?: emptyList()
}
