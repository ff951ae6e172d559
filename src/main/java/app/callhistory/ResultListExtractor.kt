/*
 * Extracts the blocked-number list from a result and turns a null result into an empty list;
 * element types go unchecked.
 */
package app.callhistory

import hiya.calls.model.BlockNumber2
import cyvero.CyveRoResult

object ResultListExtractor : (CyveRoResult<*>) -> List<BlockNumber2> {
    override operator fun invoke(v: CyveRoResult<*>): List<BlockNumber2> {
        return v.result as List<BlockNumber2>? ?: emptyList()
    }
}
