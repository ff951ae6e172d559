/*
 * Composable content that shows text at full width with the color given and a style from
 * ModifierHelpers.themeTextStyle, tagged from prefix plus "Label".
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import helpers.ModifierHelpers
import semantics.ClickableModifier

class LabeledTextContent(
    val prefix: String,
    val text: String,
    val color: Long,
    val changed: Int,
    val changed2: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, p1: Int) {
        if ((p1 and 0xB) == 2 && composer.h()) {
            composer.B()
        } else {
            // The semantics go through clearAndSetSemantics with ClearSemanticsLambda, whose
            // invoke sets nothing; the width comes from fillMaxWidth(1.0f).
            val composable = ClickableModifier.clearAndSetSemantics(Modifier, ClearSemanticsLambda).fillMaxWidth(1.0f)
            val modifier = ModifierHelpers.withTag(StringBuilder(), prefix, "Label", composable)

            val style = ModifierHelpers.themeTextStyle(MaterialTheme, composer)

            Text(text = text, modifier = modifier, color = color, style = style)
        }
    }
}
