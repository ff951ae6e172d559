/*
 * Keeps only the categories whose id is PRIVATE, in their original order; an empty input or no
 * match gives an empty list.
 */
package app.calls.dashboard

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId

internal object PrivateCategoryFilter : Function1<List<HiyaCallCategory>, List<HiyaCallCategory>> {
    override fun invoke(p1: List<HiyaCallCategory>): List<HiyaCallCategory> {
        return p1.filter { it.categoryId == HiyaCallCategoryId.PRIVATE }
    }
}
