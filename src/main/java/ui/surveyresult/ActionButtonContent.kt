/*
 * Composable function object that draws UpIconButton, wired to a captured click callback.
 */
package ui.surveyresult

import androidx.compose.runtime.Composer
import app.ui2.UpIconButton
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ActionButtonContent(val changedFlags: Int, val onClick: () -> Unit) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The button is drawn unless the masked flags equal 2 while the composer can skip. Its
        // flags come from the stored changedFlags, not from the incoming ones.
        if (changed and 11 != 2 || !composer.skipping) {
            UpIconButton(null, 0L, onClick, composer,
                changedFlags shr 3 and 896, 3
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
