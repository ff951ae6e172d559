/*
 * Composable content function that draws an UpIconButton whose click runs the given callback. It
 * keeps one click-handler object per callback across recompositions.
 */
package app.alert.armor

import androidx.compose.runtime.Composer
import app.ui2.UpIconButton

class RememberedCallbackLambda(
    changedFlags: Int,
    private val callback: () -> Unit
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips all work when the changed flags report no parameter change and the composer allows
        // skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reuses the click handler until the callback changes.
            composer.startReplaceableGroup(1157296644)
            val onClick = callback
            val callbackChanged = composer.changed(onClick)
            var clickHandler = composer.rememberedValue()
            // A fresh handler is made when the callback differs from the last composition or
            // nothing was remembered yet, as on the first composition.
            if (callbackChanged || clickHandler === Composer.Empty) {
                clickHandler = InvokeCallbackLambda(onClick)
                composer.updateRememberedValue(clickHandler)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            UpIconButton(
                null,
                0L,
                clickHandler as () -> Unit,
                composer,
                0,
                3
            )
        }
    }
}
