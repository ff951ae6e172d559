/*
 * Wraps a block list as the payload of a CyveRoResult so that it can flow through result-typed
 * streams.
 */
package calllog2

import hiya.calls.model.BlockNumber2
import cyvero.CyveRoResult

object AllowListResultWrapper : (List<BlockNumber2>) -> CyveRoResult<List<BlockNumber2>> {
    override fun invoke(list: List<BlockNumber2>) = CyveRoResult(list)
}
