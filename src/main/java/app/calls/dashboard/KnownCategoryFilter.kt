/*
 * Turns a call result into its categories with every UNKNOWN entry removed. A null result gives an
 * empty list.
 */
package app.calls.dashboard

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId
import cyvero.CyveRoResult

internal object KnownCategoryFilter : (CyveRoResult) -> List<HiyaCallCategory> {
    override fun invoke(callsResult: CyveRoResult): List<HiyaCallCategory> {
        return (callsResult.result?.toList() ?: emptyList())
            .filter { it.categoryId != HiyaCallCategoryId.UNKNOWN }
    }
}
