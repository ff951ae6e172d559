package app.compose.screens

import app.ssn.details.SsnDetailsViewModel
import alerts.UiEventBus
import app.alerts.identityMessage
import app.ui2.SnackbarComposables.createSnackbarData
import com.att.mobilesecurity.R

class CallResultUiAction(private val presenter: SsnDetailsViewModel) : (IdDocumentsResult) -> Unit {
  override fun invoke(p1: IdDocumentsResult) {
    // Null infoType means no snackbar; the text comes from alteFen, infoType and the saved flag.
    p1.infoType
      ?.let { infoType ->
        UiEventBus.send(
          createSnackbarData(
            textFormats = identityMessage(presenter.alteFen, infoType, p1.isSaved, false),
            icon = R.drawable.active_armor_call_checkmark_icon
          )
        )
      }
  }
}
