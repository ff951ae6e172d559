/*
 * Merges categories into the view model's shared id map and returns that same map, not a copy.
 */
package app.calls.dashboard

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId

internal class CallCategoryMapper(
    private val viewModel: ElroRioViewModel
) : (List<HiyaCallCategory>?) -> MutableMap<HiyaCallCategoryId, CallCategory2> {

    override fun invoke(categories: List<HiyaCallCategory>?): MutableMap<HiyaCallCategoryId, CallCategory2> {
        // A null list throws NullPointerException. Later duplicates of an id overwrite earlier
        // ones, and ids absent from the list keep their old entries.
        for (category in categories!!) {
            val id = category.categoryId
            val mappedId = CallCategory2(viewModel.context, category)
            viewModel.categoryIdMap[id] = mappedId
        }
        return viewModel.categoryIdMap
    }
}
