/*
 * Recomposition callback that calls linkStateActionBar again with the captured title and click
 * handlers. It ignores the Int it receives and sets the lowest bit of the captured flags.
 */
package evlavan

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ThreatActionBarComposable(
    private val changed: Int,
    private val title: String,
    private val onDeleteClick: () -> Unit,
    private val onHideClick: () -> Unit
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, opaque: Int) {
        val h2 = updateChangedFlags(changed or 1)
        linkStateActionBar(
            h2, composer, title, onDeleteClick,
            onHideClick
        )
    }
}
