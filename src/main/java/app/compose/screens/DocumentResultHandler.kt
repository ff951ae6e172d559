/*
 * Turns a document lookup result into a snackbar with a checkmark icon, posted on UiEventBus. The
 * message comes from identityMessage, built from the repository, the info type and the saved flag.
 */
package app.compose.screens

import alerts.UiEventBus
import app.alerts.identityMessage
import app.monitoring.items.UserInfoType
import app.passport.PassportDetailsViewModel
import app.ui.createSnackbarData
import com.att.mobilesecurity.R

internal class DocumentResultHandler(private val viewModel: PassportDetailsViewModel) : Function1<DocumentLookupResult, Unit> {
    public override fun invoke(p1: DocumentLookupResult) {
        val result: DocumentLookupResult = p1
        val infoType: UserInfoType? = result.infoType
        // When the result has no info type, no snackbar is sent and the call does nothing.
        if (infoType != null) {
            UiEventBus.send(
                createSnackbarData(
                    identityMessage(
                        viewModel.documentRepository,
                        infoType,
                        result.isSaved,
                        false
                    ),
                    iconRes = R.drawable.active_armor_call_checkmark_icon
                )
            )
        }
    }
}
