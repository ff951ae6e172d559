/*
 * Composable content that draws an UpIconButton with top padding and the theme's onBackground
 * color, and wires its click to the given action. The click lambda is remembered keyed on action,
 * so recomposition reuses the same wrapper until a different action arrives.
 */
package app.ralvevex.permission

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.ui2.UpIconButton

class MivaLorButtonContent2(
    val action: () -> Unit
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        // The body is skipped only when the changed flags report no new input and the composer
        // allows skipping.
        if ((changed and 0x0000000b) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier.padding(top = Dimens.Dp8)
            val color = MaterialTheme.colorScheme.onBackground
            // remember(action) { RunUnitAction(action) }
            composer.startReplaceableGroup(1157296644)
            val currentAction = action
            val changedAction = composer.changed(currentAction)
            var value = composer.rememberedValue()
            // A fresh RunUnitAction is built only on the first pass or when action changed, and is
            // then stored for later passes.
            if (changedAction || value == Composer.Empty) {
                value = RunUnitAction(currentAction)
                composer.updateRememberedValue(value)
            }
            composer.endReplaceableGroup()
            UpIconButton(modifier, color, value as () -> Unit, composer, 6, 0)
        }
    }
}
