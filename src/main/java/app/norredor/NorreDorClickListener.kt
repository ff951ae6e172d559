/*
 * One click listener chosen by kind: kind 0 asks the banner's visibility listener to show the
 * given state, and any other kind backs out of the location permissions dialog's activity, then
 * runs the cancel callback.
 */
package app.norredor

import android.view.View
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionsFirstDialog
import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner

class NorreDorClickListener(
    private val target: Any,
    private val extra: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The casts throw ClassCastException unless target and extra match the kind.
                val norreDor = target as PendingStateBanner
                val newState = extra as PendingStateType

                // Nothing happens when the banner has no visibility listener.
                norreDor.visibilityListener?.showState(newState)
            }
            else -> {
                val dialog = target as LocationPermissionsFirstDialog
                val onCancelClick = extra as () -> Unit

                val activity = dialog.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
                onCancelClick()
            }
        }
    }
}
