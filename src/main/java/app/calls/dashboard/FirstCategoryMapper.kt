/*
 * Wraps the list's first category in a CallCategory2 built with the view model's context; an empty
 * list yields null.
 */
package app.calls.dashboard

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory

class FirstCategoryMapper(
  private val viewModel: ElroRioViewModel,
) : Function1<List<HiyaCallCategory>, CallCategory2?> {
  override fun invoke(
    p1: List<HiyaCallCategory>,
  ): CallCategory2? {
    p1.firstOrNull()?.let {
      return CallCategory2(viewModel.context, it)
    }
    return null
  }
}
