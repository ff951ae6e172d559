/*
 * Stores the received list of call categories, unchanged, as the view model's call category state
 * value.
 */
package app.calls.dashboard

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory

class CategoriesUpdater(
  private val viewModel: ElroRioViewModel,
) : Function1<List<HiyaCallCategory>, Unit> {

  override fun invoke(
    p1: List<HiyaCallCategory>,
  ) {
    viewModel.callCategoryState.value = p1
  }
}
