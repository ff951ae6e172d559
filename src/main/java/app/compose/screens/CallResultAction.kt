/*
 * Turns an IdDocumentsResult into a confirmation snackbar with a checkmark icon and posts it on
 * the shared UI event bus.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsViewModel
import alerts.UiEventBus
import app.alerts.identityMessage
import app.ui2.SnackbarComposables.createSnackbarData
import com.att.mobilesecurity.R

class CallResultAction(private val presenter: HealthInsuranceDetailsViewModel) : (IdDocumentsResult) -> Unit {
  override fun invoke(p1: IdDocumentsResult) {
    // A null infoType posts nothing; otherwise the text depends on infoType and whether the item
    // was saved.
    p1.infoType
      ?.let { infoType ->
        UiEventBus.send(
          createSnackbarData(
            textFormats = identityMessage(presenter.stringProvider, infoType, p1.isSaved, false),
            icon = R.drawable.active_armor_call_checkmark_icon
          )
        )
      }
  }
}
