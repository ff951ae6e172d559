/*
 * Callable that asks the fragment's view model to refresh its button text, whatever flag it
 * receives.
 */
package app.fenrorel

import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment

internal class AlertsChangedHandler(
    private val fragment: DalmeRoCardFragment,
) : (Boolean) -> Unit {
    override fun invoke(isChanged: Boolean) {
        fragment.viewModel.updateButtonText()
    }
}
