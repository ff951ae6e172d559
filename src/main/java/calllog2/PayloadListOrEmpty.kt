/*
 * Extracts the list payload of a CyveRoResult, or an empty list when the payload is null.
 */
package calllog2

import cyvero.CyveRoResult

object PayloadListOrEmpty : (CyveRoResult<List<*>>) -> List<*> {
    override fun invoke(result: CyveRoResult<List<*>>) = result.result ?: emptyList<Any>()
}
