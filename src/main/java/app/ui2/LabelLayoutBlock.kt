/*
 * Places three measured slider labels in one row at y 0: the minimum at the left edge, the maximum
 * and current ones at caller-computed x offsets.
 */
package app.ui2

import androidx.compose.ui.layout.Placeable

class LabelLayoutBlock(
    private val minLabelPlaceable: Placeable,
    private val maxLabelPlaceable: Placeable,
    private val maxLabelX: Int,
    private val currentLabelPlaceable: Placeable,
    private val currentLabelX: Int) : (Placeable.PlacementScope) -> Unit {
    /**
     * The current label is placed last, so it draws above any label it overlaps.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { minLabelPlaceable.placeRelative(0, 0) }
        with(scope) { maxLabelPlaceable.placeRelative(maxLabelX, 0) }
        with(scope) { currentLabelPlaceable.placeRelative(currentLabelX, 0) }
    }
}
