/*
 * Value type for the scale settings of a transition, compared by content. Equal scale, origin and
 * spec make two instances equal, with matching hash codes, and toString prints all three fields.
 */
package app.animation

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.graphics.TransformOrigin

/**
 * Scale settings of an enter or exit transition: the [scale] to animate from or to,
 * the [transformOrigin] of the scaling and its [animationSpec].
 */
class ScaleTransform(
    val scale: Float,
    val transformOrigin: TransformOrigin,
    val animationSpec: FiniteAnimationSpec<Float>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ScaleTransform) {
            return false
        }
        // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which
        // matches Float.hashCode used in hashCode.
        if (scale.compareTo(other.scale) != 0) {
            return false
        }
        if (transformOrigin != other.transformOrigin) {
            return false
        }
        if (animationSpec != other.animationSpec) {
            return false
        }
        return true
    }

    /**
     * Combines the same three fields that equals compares with the usual 31 multiplier, so equal
     * instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = scale.hashCode()
        result = 31 * result + transformOrigin.hashCode()
        result = 31 * result + animationSpec.hashCode()
        return result
    }

    override fun toString(): String {
        return "Scale(scale=$scale, transformOrigin=$transformOrigin, " +
                "animationSpec=$animationSpec)"
    }
}
