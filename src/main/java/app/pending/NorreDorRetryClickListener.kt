/*
 * Handles the retry button on the pending-state info dialog. It maps the pending type to an
 * upgrade or downgrade event. For UPGRADE_FAILED only, it logs a retry analytics event titled with
 * the button's current text. It then always asks the view model's navigator to retry and dismisses
 * the dialog.
 */
package app.pending

import android.view.View
import app.account.UiElementType
import app.account.UserAction2
import app.norredor.PendingStateType
import app.upgrade.TypeChangeEvent
import analytics.views.ViewsClickEventData
import com.att.mobilesecurity.ui.pending_banner.info_dialog.PendingStateBannerInfoDialogFragment

class NorreDorRetryClickListener(
  private val type: PendingStateType,
  private val fragment: PendingStateBannerInfoDialogFragment,
  private val screenName: String,
  private val appArea: String
) : View.OnClickListener {

  override fun onClick(v: View?) {
    // Only UPGRADE_FAILED maps to UpgradeEvent; every other pending type retries as a downgrade.
    val typeChangeEvent =
      if (type == PendingStateType.UPGRADE_FAILED) TypeChangeEvent.UpgradeEvent
      else TypeChangeEvent.DowngradeEvent
    with(fragment) {
      // The label is read before the dialog is dismissed below, so the title is the text the user
      // saw.
      val buttonTitle = button.text.toString()
      if (type == PendingStateType.UPGRADE_FAILED) {
        val clickEvent = viewModel.upgradeAccountInfoDialogClickEvent
        val eventData = ViewsClickEventData(
          screen = screenName,
          appArea = appArea,
          elementType = UiElementType.BUTTON.type,
          elementTitle = buttonTitle,
          userAction = UserAction2.RETRY_BACKEND_PROVISIONING_SYNC.value,
          elementLocation = "provisioning issue notification drawer",
          popOverSeen = "false",
          autoMelScanEnabled = "true").toMap()
        clickEvent.analyticsTracker.trackEvent(eventData, false)
      }
      // hasInternetConnection is passed as true on every click; the network monitor is not
      // consulted here.
      viewModel.provisioningTryAgainNavigator.retry(typeChangeEvent, hasInternetConnection = true)
      // The state-loss variant closes the dialog even after the fragment's state has been saved,
      // where plain dismiss would throw.
      dismissAllowingStateLoss()
    }
  }
}
