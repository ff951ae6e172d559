/*
 * Converts a response of report categories into a Result that holds every raw category plus a
 * display list of CallCategoryItem. Each category name is matched case-insensitively against known
 * labels to pick a SpamCategory, and the list then drops the fraud and not-spam entries.
 */
package app.obsanex

import cyvero.CyveRoResult
import hiya.calls.model.ReportCategory2

/**
 * Maps a CyveRoResult of report categories to a [SpamCategoriesLoader.Result].
 */
internal class SpamCategoriesMapper(
    private val loader: SpamCategoriesLoader,
) : (CyveRoResult<Set<ReportCategory2>>) -> SpamCategoriesLoader.Result {
    override operator fun invoke(response: CyveRoResult<Set<ReportCategory2>>): SpamCategoriesLoader.Result {
        // A null result becomes an empty set, so both fields of the returned Result are non-null,
        // and an empty response gives an empty set and an empty list.
        val reportCategories = response.result ?: emptySet()
        // map follows the set's iteration order, so the item list keeps that order.
        val spamCategories =
            reportCategories.map { category ->
                val categoryName = category.name.value
                // Every category yields one item carrying its id and name, and names that match no
                // label get UNKNOWN and stay in the list.
                CallCategoryItem(
                    categoryId = category.id,
                    categoryName = categoryName,
                    callType =
                        when {
                            // Names must match in full, ignoring only case: "general spam"
                            // matches, but "General Spam " with a trailing space falls through to
                            // UNKNOWN.
                            categoryName.equals(
                                "General Spam",
                                ignoreCase = true,
                            ) -> SpamCategory.GENERAL_SPAM

                            categoryName.equals(
                                "Not Spam",
                                ignoreCase = true,
                            ) -> SpamCategory.NOT_SPAM

                            categoryName.equals(
                                "Telemarketer",
                                ignoreCase = true,
                            ) -> SpamCategory.TELEMARKETER

                            categoryName.equals(
                                "Account Services",
                                ignoreCase = true,
                            ) -> SpamCategory.ACCOUNT_SERVICES

                            categoryName.equals(
                                "Robocaller",
                                ignoreCase = true,
                            ) -> SpamCategory.ROBOCALLER

                            categoryName.equals("Fraud", ignoreCase = true) -> SpamCategory.FRAUD

                            categoryName.equals(
                                "Political Call",
                                ignoreCase = true,
                            ) -> SpamCategory.POLITICAL_CALL

                            categoryName.equals("Survey", ignoreCase = true) -> SpamCategory.SURVEY

                            categoryName.equals(
                                "Nonprofit",
                                ignoreCase = true,
                            ) -> SpamCategory.NONPROFIT

                            else -> SpamCategory.UNKNOWN
                        },
                )
            }
        // Example: the names fraud, Telemarketer and Scam give FRAUD, TELEMARKETER and UNKNOWN, so
        // reportCategories keeps all three while spamCategories keeps only Telemarketer and Scam.
        return SpamCategoriesLoader.Result(
            reportCategories = reportCategories,
            spamCategories =
                spamCategories.filterNot {
                    it.callType == SpamCategory.FRAUD
                }.filter { it.callType != SpamCategory.NOT_SPAM }, // Exclude FRAUD and NOT_SPAM
        )
    }
}
