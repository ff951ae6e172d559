/*
 * Keeps an insurance and restoration activity, exposed only as a plain Context, together with an
 * optional fragment manager.
 */
package app.insurance.dashboard

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.att.mobilesecurity.ui.categorydashboard.insuranceandrestoration.InsuranceAndRestorationActivity

internal class ActivityFragmentHolder(
    context: InsuranceAndRestorationActivity,
    val fragmentManager: FragmentManager?
) {
    val context: Context = context
}
