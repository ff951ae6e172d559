/*
 * Puts call categories into a fixed display order: SPAM, TELEMARKETER, DEBT_COLLECTOR, NONPROFIT,
 * SURVEY, then every unlisted category, then POLITICAL. FRAUD and PRIVATE are excluded from the
 * middle group and have no bucket of their own, so they never appear in the result.
 */
package app.calls.dashboard

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId

internal object SortCallCategories : (List<HiyaCallCategory>) -> List<HiyaCallCategory> {
    override fun invoke(categories: List<HiyaCallCategory>): List<HiyaCallCategory> {
        // Each filter keeps duplicates and their input order, so two SPAM entries both come out
        // first, in their original order.
        val spamCategories: List<HiyaCallCategory>  =
            categories.filter { it.categoryId == HiyaCallCategoryId.SPAM }
        val telemarketerCategories: List<HiyaCallCategory>  =
            categories.filter { it.categoryId == HiyaCallCategoryId.TELEMARKETER }
        val debtCollectorCategories: List<HiyaCallCategory>  =
            categories.filter { it.categoryId == HiyaCallCategoryId.DEBT_COLLECTOR }
        val nonprofitCategories: List<HiyaCallCategory>  =
            categories.filter { it.categoryId == HiyaCallCategoryId.NONPROFIT }
        val surveyCategories: List<HiyaCallCategory>  =
            categories.filter { it.categoryId == HiyaCallCategoryId.SURVEY }
        val politicalCategories: List<HiyaCallCategory>  =
            categories.filter { it.categoryId == HiyaCallCategoryId.POLITICAL }
        // Every category that has no fixed position goes between SURVEY and POLITICAL.
        val listsToAdd: List<HiyaCallCategory> =
            categories.filter {
                // An id that is not in this array lands in the middle group, so a new enum value
                // appears between SURVEY and POLITICAL.
                !arrayOf(
                    HiyaCallCategoryId.FRAUD,
                    HiyaCallCategoryId.PRIVATE,
                    HiyaCallCategoryId.SPAM,
                    HiyaCallCategoryId.TELEMARKETER,
                    HiyaCallCategoryId.DEBT_COLLECTOR,
                    HiyaCallCategoryId.NONPROFIT,
                    HiyaCallCategoryId.SURVEY,
                    HiyaCallCategoryId.POLITICAL
                )
                    .contains(it.categoryId)
            }
        // For example, [POLITICAL, FRAUD, SPAM, X], where X is any unlisted id, gives [SPAM, X,
        // POLITICAL].
        return spamCategories + telemarketerCategories + debtCollectorCategories + nonprofitCategories +
            surveyCategories + listsToAdd + politicalCategories
    }
}
