/*
 * Recomposition callback that calls buttonClickSection again with the captured title and click
 * handlers. It ignores the Int it receives and sets the lowest bit of the captured flags.
 */
package evlavan

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ThreatSectionComposable(
    private val changed: Int,
    private val title: String,
    private val onDeleteClick: () -> Unit,
    private val onHideClick: () -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, opaque: Int) {
        val h2 = updateChangedFlags(changed or 1)
        buttonClickSection(
            h2, composer, title,
            onDeleteClick,
            onHideClick
        )
    }
}
