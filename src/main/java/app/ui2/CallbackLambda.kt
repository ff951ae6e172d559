/*
 * Wraps a call to ButtonComposables.ThemedText as a two-argument composable function that replays
 * the captured modifier, click handler and flags.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import recompose.ChangedFlags

class CallbackLambda(
    val changed: Int,
    val flags: Int,
    val modifier: Modifier?,
    val onClick: Function0<Unit>
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags argument is unused; the captured changed value gets bit 1 set before
        // ChangedFlags.update.
        val updatedChanged = ChangedFlags.update(changed or 1)
        ButtonComposables.ThemedText(updatedChanged, this.flags, composer, modifier, onClick)
    }
}
