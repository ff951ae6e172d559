/*
 * Unwraps a spam-info response so fetchCallInfo emits its category or null.
 */
package app.calllog

import hiya.calls.model.ReportCategory2
import cyvero.CyveRoResult

internal object CallLogStateExtractor : (CyveRoResult<ReportCategory2>) -> ReportCategory2? {
    override fun invoke(it: CyveRoResult<ReportCategory2>): ReportCategory2? = it.result
}
