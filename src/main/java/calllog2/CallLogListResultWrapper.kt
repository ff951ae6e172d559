/*
 * Wraps a call log list as a CyveRoResult payload; lookupNumber applies it as its last step.
 */
package calllog2

import hiya.calls.model.CallLogItem2
import cyvero.CyveRoResult

object CallLogListResultWrapper : (List<CallLogItem2>) -> CyveRoResult<List<CallLogItem2>> {
    override fun invoke(list: List<CallLogItem2>) = CyveRoResult(list)
}
