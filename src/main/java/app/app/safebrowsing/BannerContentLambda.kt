/*
 * Calls SectionTitle with the captured modifier, label and flag values whenever Compose invokes
 * this lambda with a Composer.
 */
package app.safebrowsing

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.updateChangedFlags

class BannerContentLambda(
    private val changedBits: Int,
    private val defaultBits: Int,
    private val modifier: Modifier,
    private val label: String
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Sets the lowest bit of the captured changed flags and normalizes them with
        // updateChangedFlags before passing them to SectionTitle.
        val updatedChanged = updateChangedFlags(changedBits or 0b0000_0001)
        SectionTitle(updatedChanged, defaultBits, composer, modifier, label)
    }
}
