package app.ui2

import androidx.compose.ui.layout.Placeable

/**
 * Carries the labels and the x offsets worked out during measurement, so placement does no
 * measuring. Every label gets y 0.
 */
class LabelLayoutBlock(
    private val minLabelPlaceable: Placeable,
    private val maxLabelPlaceable: Placeable,
    private val maxLabelX: Int,
    private val currentLabelPlaceable: Placeable,
    private val currentLabelX: Int) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { minLabelPlaceable.place(0, 0) }
        with(scope) { maxLabelPlaceable.place(maxLabelX, 0) }
        with(scope) { currentLabelPlaceable.place(currentLabelX, 0) }
    }
}
