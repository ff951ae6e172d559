/*
 * Holds a click callback and, when invoked as a composable, draws a centered top app bar whose up
 * button fires that callback.
 */
package app.whatsnew.existinguser

import androidx.compose.runtime.Composable
import ui.cards.CenterAlignedTopAppBar
import app.ui2.UpIconButton

class ExistingUserButtonContentRecomposer(private val onClick: () -> Unit) {

    @Composable
    operator fun invoke() {
        CenterAlignedTopAppBar(
            navigationIcon = {
                UpIconButton(
                    onClick = onClick
                )

            }
        )
    }

}
