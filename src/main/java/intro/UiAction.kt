/*
 * Lists the user actions a screen can emit, each of which is also a NetworkStateCallback.
 */
package intro

import app.network.viewmodel.NetworkStateCallback
import java.io.File

sealed class UiAction : NetworkStateCallback {
    object Dismiss : UiAction()
    object Retry : UiAction()
    object Acknowledge : UiAction()

    data class NavigateToUrl(
        val url: String,
    ) : UiAction()

    /**
     * Both the zipped file and the token may be null. Only the support address is required.
     */
    data class SendEmail(
        val zippedFile: File?,
        val snapToken: String?,
        val supportEmail: String,
    ) : UiAction()
}
