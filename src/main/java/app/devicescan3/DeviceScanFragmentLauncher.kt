/*
 * Holds what device scan fragments need: the alerts activity as a context, an optional fragment
 * manager and the container id for threat fragments.
 */
package app.devicescan3

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.devicescan.DeviceAlertsActivity

class DeviceScanFragmentLauncher(context: DeviceAlertsActivity, val fragmentManager: FragmentManager?) {
    val context: Context = context

    /**
     * Id of the device scan threat fragment
     */
    val fragmentContainerId: Int = R.id.deviceScanThreatFragment
}
