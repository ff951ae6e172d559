/*
 * Routes clicks from four kinds of screen through one View.OnClickListener, with counter choosing
 * the branch and fixing the types that owner and argument must have. Counter 0 takes a
 * trust-network dialog with a nullable type string, 1 a pending-state banner with a
 * PendingStateType, 2 a location-permission dialog with a no-argument lambda, and any other value
 * a text announcement card view with its card. Callers must pair the three values to match,
 * because each branch casts owner and argument without checks and throws ClassCastException on a
 * mismatch.
 */
package app.legacy

import android.view.View
import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import com.att.mobilesecurity.ui.network.suspiciousvpn.TrustNetworkAlertDialogFragment
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionsFirstDialog
import com.braze.models.cards.TextAnnouncementCard
import com.braze.ui.widget.TextAnnouncementCardView
import app.norredor.PendingStateType

// Shared click listener; [counter] selects which screen's click action runs
class ClickHandler(val owner: Any, val argument: Any?, val counter: Int) :
  View.OnClickListener {
  override fun onClick(view: View) {
    if(counter == 0)

         ((owner as TrustNetworkAlertDialogFragment)).apply {
           val type = argument as String?
           m()
           // Only the exact Wi-Fi and VPN type strings record an event; null or any other string
           // records nothing.
           if (type == "TYPE_WIFI_SUSPICIOUS") {
             wiFiStateEvent.trackScreenView(
               AppScreen.NETWORK_UNSAFE_WIFI_ALERT,
               "null",
               "close drawer",
               UiElementType.CLOSE_X,
               "trust wifi confirmation prompt drawer"
             )
           }
           else if (type == "TYPE_VPN_SUSPICIOUS") {
             mVPNStatusDisplaysEvent.trackScreenEvent(
               AppScreen.NETWORK_DASHBOARD,
               UiElementType.CLOSE_X.type,
               "trust vpn confirmation prompt drawer",
               "null",
               UserAction2.CLOSE_DRAWER.value
             )
           }
         }
    else if (counter == 1){
      ((owner as PendingStateBanner)).apply {
        visibilityListener?.showState(argument as PendingStateType)
      }
    }
    else if (counter == 2) {
      ((owner as LocationPermissionsFirstDialog)).apply {
        // The cast to a function type is unchecked, so a wrong argument type fails only at the
        // call below, not here.
        val onNextClick = argument as () -> Unit
        // Back is pressed before the callback runs; if the dialog has no activity, only the
        // callback runs.
        activity?.onBackPressed()
        onNextClick()
      }
    }
    else {
      // Every counter other than 0, 1 or 2, negatives included, ends up here.
      TextAnnouncementCardView.c(owner as TextAnnouncementCardView, argument as TextAnnouncementCard, view)
    }
  }
}
