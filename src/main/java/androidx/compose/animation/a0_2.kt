package androidx.compose.animation

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * Maps a layout size to a horizontal offset, computed from its width.
 */
internal class a0_2(
    private val h: (Int) -> Int,
) : (IntSize) -> IntOffset {
    /**
     * Height is ignored and the vertical offset is always 0.
     */
    override fun invoke(size: IntSize): IntOffset =
        IntOffset(h(size.width), 0)
}
