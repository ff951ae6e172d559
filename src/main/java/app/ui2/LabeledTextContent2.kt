package app.ui2

import androidx.compose.material3.t4_2
import androidx.compose.material3.z9_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import outlines.ThemeOutlines

class LabeledTextContent2(
    val prefix: String,
    val text: String,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * Mask 0xb covers bits 0, 1 and 3; only bit 1 alone (value 2) takes the first branch. For
     * example, flags 3 does not.
     */
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 0xb) == 2 && composer.h()) {
            composer.B()
        } else {
            val modifier = androidx.compose.foundation.layout.v0_2.d(Modifier, 1.0f)
            val taggedModifier = ThemeOutlines.testTag(StringBuilder(), prefix, "Label", modifier)
            val style = ThemeOutlines.labelTextStyle(t4_2.a, composer)
            val color = t4_2.a(composer).p()
            // The text's flags take bits 7-9 of changed. For example, 0x180 shr 6 and 0xe gives 6.
            z9_2.b(
                text, taggedModifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                composer, changed shr 6 and 0xe, 0, 65528
            )
        }
    }
}
