package melvario

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-runs the screen content with the captured change flags on recomposition.
class MelvaRioScreen(private val changedFlags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored; the captured flags are always used, with the
        // lowest bit set.
        MelvaRioScreenContent(composer, updateChangedFlags(changedFlags or 1))
    }
}
