/*
 * Pairs a SuspiciousNetworkActivity, exposed only as a Context, with an optional FragmentManager.
 */
package app.providers2

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.att.mobilesecurity.ui.network.suspiciousvpn.SuspiciousNetworkActivity

class SuspiciousNetworkHost(
    context: SuspiciousNetworkActivity,
    val fragmentManager: FragmentManager?,
) {
    val context: Context = context
}
