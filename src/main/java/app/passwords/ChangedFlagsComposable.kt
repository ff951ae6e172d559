/*
 * Calls BreachRiskAlertContent again on recomposition, passing only the composer and the stored
 * flags with the lowest (force) bit set.
 */
package app.passwords

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Re-runs [BreachRiskAlertContent] when its scope recomposes.
 */
class ChangedFlagsComposable(private val changedFlags: Int) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        BreachRiskAlertContent(composer, updateChangedFlags(changedFlags or 1))
    }
}
