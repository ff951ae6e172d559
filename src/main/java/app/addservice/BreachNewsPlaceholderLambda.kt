/*
 * Replays AddServiceBottomSheetTitle with the captured changed value ORed with 1, ignoring the
 * flags argument it receives.
 */
package app.addservice

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class BreachNewsPlaceholderLambda(
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        AddServiceBottomSheetTitle(
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
