/*
 * Keeps only the categories whose id is FRAUD, in their original order. For example, three
 * categories with one FRAUD among them give a one-element list, and none give an empty list.
 */
package app.calls.dashboard

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId

object FraudCategoryFilter : Function1<List<HiyaCallCategory>, List<@JvmSuppressWildcards HiyaCallCategory>> {

  override fun invoke(
    p1: List<HiyaCallCategory>,
  ): List<@JvmSuppressWildcards HiyaCallCategory> {
    return p1.filter {
      it.categoryId == HiyaCallCategoryId.FRAUD
    }
  }
}
