/*
 * Callback that passes false to the view model's botDefenseListener.
 */
package app.navigation

import app.addname.AddNameViewModel

class DismissAction3(private val viewModel: AddNameViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        viewModel.botDefenseListener(false)
    }
}
