/*
 * Describes one text category row with its detection state, count and color resource, unselected
 * by default.
 */
package app.bottomsheet

data class TextsCategoryItem(
    val type: DetectionState,
    val count: Int,
    val colorResId: Int,
    val isSelected: Boolean = false
)
