/*
 * Wraps a call to StepCardComposables.StepCard as a two-argument composable function that replays
 * the captured item, modifier and flags.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import recompose.ChangedFlags

class IconTextRowLambda(
    val item: ActionItemState,
    val modifier: Modifier?,
    val changed: Int,
    val flags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        val updatedChanged = ChangedFlags.update(changed or 1)
        // StepCard takes the composer third and the updated changed value fourth; the invoke flags
        // argument is ignored.
        StepCardComposables.StepCard(item, modifier, composer, updatedChanged, this.flags)
    }
}
