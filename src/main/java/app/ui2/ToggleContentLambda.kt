/*
 * Draws DropdownComposables.DropdownArrow for the captured toggle state.
 */
package app.ui2

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ToggleContentLambda(
    val changed: Boolean,
    val flags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 0xb) == 2 && composer.h()) {
            composer.B()
        } else {
            // Keeps bits 25-27 of the captured flags as bits 1-3, for example 0x07000000 gives 6.
            val arrowFlags = this.flags shr 24 and 0xe
            DropdownComposables.DropdownArrow(changed, composer, arrowFlags)
        }
    }
}
