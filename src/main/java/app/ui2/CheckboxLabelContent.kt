/*
 * Wraps a BlockListChecker.CheckboxLabel call with fixed text and enabled as a composable lambda;
 * it always sets bit 0 of the stored changed flags and ignores p1.
 */
package app.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class CheckboxLabelContent(
    val text: String,
    val enabled: Boolean,
    val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p1: Int) {
        val int = updateChangedFlags(changed or 0x1)
        BlockListChecker.CheckboxLabel(text, this.enabled, composer, int)
    }
}
