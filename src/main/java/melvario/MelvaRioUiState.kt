/*
 * Two header-to-threats maps with their tab counts; they default to empty maps and zero.
 */
package melvario

data class MelvaRioUiState(
    val foundThreatsItemsWithHeader: Map<SpamTextListItem, List<SpamTextListItem>> = mapOf(),
    val newThreatsItemsWithHeader: Map<SpamTextListItem, List<SpamTextListItem>> = mapOf(),
    val newThreatsCount: Int = 0,
    val foundThreatsCount: Int = 0,
)
