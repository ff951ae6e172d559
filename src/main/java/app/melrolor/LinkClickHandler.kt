/*
 * Link annotation callback that ignores the annotation string and always starts the learn-more
 * lookup.
 */
package app.melrolor

import android.content.Context
import app.calls.dashboard.ElroRioDashboardPresenter

class LinkClickHandler(
    val context: Context,
    val viewModel: ElroRioDashboardPresenter,
) : (String) -> Unit {
    override fun invoke(annotation: String) {
        subscribeToLearnMore(context, viewModel)
    }
}
