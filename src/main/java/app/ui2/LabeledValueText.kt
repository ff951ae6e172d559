package app.ui2

import androidx.compose.foundation.layout.v0_2
import androidx.compose.material3.z9_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.animation.StyleHelpers
import semantics.SemanticsModifiers

/** Full-width text showing [value], tagged with the [label] followed by "Label". */
class LabeledValueText(val label: String, val value: String, val flags: Int) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // 11 = 8 + 2 + 1. The short path needs `changed and 11` to be exactly 2 and `composer.h()`
        // to be true.
        if ((changed and 11) == 2 && composer.h()) {
            composer.B()
        } else {
            var modifier3: Modifier = SemanticsModifiers.withSemantics(
                Modifier.Companion,
                EmptySemantics.properties
            )
            // Applied after the semantics modifier and before the tag, so the tag wraps the
            // full-width modifier.
            modifier3 = v0_2.d(modifier3, 1.0F)
            modifier3 = StyleHelpers.taggedModifier(
                StringBuilder(),
                label,
                "Label",
                modifier3
            )
            val style: TextStyle =
                StyleHelpers.textStyle(
                    MaterialTheme,
                    composer
                )
            val color = MaterialTheme.colorScheme.surfaceVariant
            // The flags argument keeps bits 1–3 of flags shifted right by 12. For example, flags =
            // 24576 shifts to 6, and 6 and 14 is 6.
            z9_2.b(
                value,
                modifier3,
                color,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composer,
                flags shr 12 and 14,
                0,
                65528
            )
        }
    }
}
