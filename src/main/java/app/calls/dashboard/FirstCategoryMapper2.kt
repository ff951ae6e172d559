/*
 * Wraps only the first category of the list in a CallCategoryItem built with the presenter's
 * context; an empty list yields null.
 */
package app.calls.dashboard

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory

internal class FirstCategoryMapper2(private val viewModel: ElroRioDashboardPresenter) :
    Function1<List<HiyaCallCategory>, CallCategoryItem?> {
    override fun invoke(p1: List<HiyaCallCategory>): CallCategoryItem? {
        return p1.firstOrNull()?.let { CallCategoryItem(viewModel.context, it) }
    }
}
