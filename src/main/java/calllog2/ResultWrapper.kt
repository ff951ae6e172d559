/*
 * Wraps an allow list as a CyveRoResult payload. isSpam uses it on the offline path after reading
 * the cached allow rows.
 */
package calllog2

import hiya.calls.model.AllowNumber2
import cyvero.CyveRoResult

object ResultWrapper : (List<AllowNumber2>) -> CyveRoResult<List<AllowNumber2>> {
    override fun invoke(list: List<AllowNumber2>) = CyveRoResult(list)
}
