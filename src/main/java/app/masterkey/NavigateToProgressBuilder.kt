/*
 * Navigation options that pop the back stack up to master_key_progress and, through
 * PopUpToInclusive, remove that entry as well.
 */
package app.masterkey

import androidx.navigation.NavOptionsBuilder

internal object NavigateToProgressBuilder : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(
            route = "master_key_progress",
            popUpToBuilder = PopUpToInclusive
        )
    }
}
