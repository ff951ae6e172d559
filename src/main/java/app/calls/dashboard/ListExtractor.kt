/*
 * Unwraps a category result, turning a null payload into an empty list so callers never get null.
 */
package app.calls.dashboard

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import cyvero.CyveRoResult

internal object ListExtractor : (CyveRoResult<List<HiyaCallCategory>>) -> List<HiyaCallCategory> {

    override fun invoke(result: CyveRoResult<List<HiyaCallCategory>>): List<HiyaCallCategory> =
        result.result ?: emptyList()
}
