/*
 * Composable content that forwards enabled, interactionSource and colors, along with
 * CornerShapes.DEFAULT and two 0f values, to h6_2.a.a.
 */
package app.ui2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.h6_2
import androidx.compose.runtime.Composer
import app.shape.CornerShapes

class OutlinedFieldContent(
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource,
    val colors: TextFieldColors,
    val changed: Int,
    val changed2: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, p1: Int) {
        if ((p1 and 0xB) == 2 && composer.h()) {
            composer.B()
        } else {
            // The flag word for that call moves bits 19-21 of changed down to bits 1-3 and bits
            // 13-15 of changed2 down to bits 7-9, then adds the constant bits 0xC00030.
            h6_2.a.a(
                enabled, false, interactionSource, colors, CornerShapes.DEFAULT, 0f, 0f, composer,
                ((changed shr 18) and 0xE) or 0xC00030 or ((changed2 shr 6) and 0x380), 0x60
            )
        }
    }
}
