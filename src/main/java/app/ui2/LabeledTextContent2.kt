/*
 * Draws a full-width label text in the surfaceVariant colour with the theme's label style, tagged
 * from the captured prefix.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import outlines.ThemeOutlines

class LabeledTextContent2(
    val prefix: String,
    val text: String,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // When the masked flags equal 2 and composer.h() is true, only composer.B() runs and no
        // text is drawn.
        if ((flags and 0xb) == 2 && composer.h()) {
            composer.B()
        } else {
            val modifier = Modifier.fillMaxWidth(1.0f)
            // A fresh StringBuilder, the prefix and "Label" go to ThemeOutlines.testTag, whose
            // returned modifier is used for the text.
            val taggedModifier = ThemeOutlines.testTag(StringBuilder(), prefix, "Label", modifier)
            val style = ThemeOutlines.labelTextStyle(MaterialTheme, composer)
            val color = MaterialTheme.colorScheme.surfaceVariant
            Text(text = text, modifier = taggedModifier, color = color, style = style)
        }
    }
}
