/*
 * Measures every child with the incoming constraints and sizes the layout to the largest width and
 * height among them. It publishes that size into a state held by stateHolder and places all
 * children at the origin. Each override taking an IntrinsicMeasurable list returns the largest
 * per-child result, or 0 when there are no children.
 */
package app.animation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.NodeCoordinator

/**
 * A measure policy that lays out at the largest width and the largest height of its children,
 * reports that size to [stateHolder] and places every child at the origin.
 */
class MaxSizeMeasurePolicy(private val stateHolder : VaultManager) : y1.s_2 {

    /**
     * maxOfOrNull gives null for an empty list, and the elvis turns that into 0.
     */
    override fun NodeCoordinator.b(measurables: List<IntrinsicMeasurable>, size: Int): Int =
        measurables.maxOfOrNull { it.R(size) } ?: 0

    override fun NodeCoordinator.c(measurables: List<IntrinsicMeasurable>, size: Int): Int =
        measurables.maxOfOrNull { it.E(size) } ?: 0

    override fun NodeCoordinator.d(measurables: List<IntrinsicMeasurable>, size: Int): Int =
        measurables.maxOfOrNull { it.e(size) } ?: 0

    override fun MeasureScope.f(
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        // Each child is measured once with the same constraints; no child's constraints depend on
        // another child's size.
        val placeables = measurables.map {
            it.T(constraints)
        }
        val width: Int = placeables.maxByOrNull {
            it.b_4
        }?.b_4 ?: 0
        val height: Int = placeables.maxByOrNull {
            it.c_4
        }?.c_4 ?: 0

        // The size is written into stateHolder's state on every measure pass, so readers of that
        // state follow the latest layout.
        val state: MutableState<q2.f_2> = stateHolder.dispose
        state.value = q2.f_2(q2.g_2.a(width, height))

        // Children are placed in list order at offset (0, 0), so later ones draw over earlier ones
        // where they overlap.
        return MeasureScope.Z0(this, width, height) { _: Placeable.PlacementScope ->
            placeables.forEach {
                Placeable.PlacementScope.c(it, 0, 0, 0.0f)
            }
        }
    }

    override fun NodeCoordinator.h(measurables: List<IntrinsicMeasurable>, size: Int): Int =
        measurables.maxOfOrNull { it.S(size) } ?: 0
}
