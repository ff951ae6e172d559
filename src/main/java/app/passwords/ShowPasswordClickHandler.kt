/*
 * Click callback that records a SHOW_PASSWORD action click for the PasswordAccount screen through
 * the view model.
 */
package app.passwords

import app.navigation.Screen
import tracking.TrackedAction

class ShowPasswordClickHandler(
    val viewModel: PasswordAccountViewModel
) : Function0<Unit> {

    override operator fun invoke() {
        viewModel.trackActionClick(
            Screen.PasswordAccount, 
            TrackedAction.SHOW_PASSWORD,
            null
        )
    }
}
