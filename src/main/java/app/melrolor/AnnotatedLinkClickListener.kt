/*
 * Handles taps on the caller ID description text. When connected, it passes the tapped character
 * offset and the learn-more tag to invokeAnnotationAt, along with a LinkClickHandler. When
 * offline, it only sets the always-allow-contacts state.
 */
package app.melrolor

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import app.calls.dashboard.ElroRioDashboardPresenter
import app.util.invokeAnnotationAt

class AnnotatedLinkClickListener(
    val viewModel: ElroRioDashboardPresenter,
    val text: AnnotatedString,
    val context: Context,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        if (viewModel.networkConnectivityObserver.isConnected()) {
            // A new handler is built for each tap; it ignores the annotation value and always
            // starts the learn-more lookup.
            val linkHandler = LinkClickHandler(
                context,
                viewModel
            )

            text.invokeAnnotationAt(
                "LEARN_MORE_TAG",
                offset,
                linkHandler
            )
        } else {
            viewModel.setAlwaysAllowContactsState(true)
        }
    }
}
