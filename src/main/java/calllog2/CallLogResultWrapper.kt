/*
 * Wraps a call log list as a CyveRoResult payload; loadCallLogFromDb applies it after mapping the
 * cached rows.
 */
package calllog2

import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult

object CallLogResultWrapper : (List<CallLogItem2>) -> CyveRoResult<List<CallLogItem2>> {
    override fun invoke(list: List<CallLogItem2>) = CyveRoResult(list)
}
