/*
 * Handles the close control on the pending-state info dialog. Only when the pending type is
 * UPGRADE_FAILED does it send one close-drawer analytics event through the fragment's view model;
 * other types send nothing. It does not dismiss the dialog itself.
 */
package app.pending

import android.view.View
import app.account.UiElementType
import app.account.UserAction2
import app.norredor.PendingStateType
import analytics.views.ViewsClickEventData
import com.att.mobilesecurity.ui.pending_banner.info_dialog.PendingStateBannerInfoDialogFragment

class NorreDorCloseClickListener(
  private val type: PendingStateType,
  private val fragment: PendingStateBannerInfoDialogFragment,
  private val screenName: String,
  private val appArea: String
) : View.OnClickListener {

  override fun onClick(v: View?) {
    with(fragment) {
      if (type == PendingStateType.UPGRADE_FAILED) {
        val clickEvent = viewModel.upgradeAccountInfoDialogClickEvent
        val eventData = ViewsClickEventData(
          screen = screenName,
          appArea = appArea,
          elementType = UiElementType.CLOSE_X.type,
          elementTitle = "null",
          userAction = UserAction2.CLOSE_DRAWER.value,
          elementLocation = "provisioning issue notification drawer").toMap()
        clickEvent.analyticsTracker.trackEvent(eventData, false)
      }
    }
  }
}
