/*
 * Holds a settings router, a screen event tracker and an observable Boolean VPN status.
 */
package app.vpn4

import androidx.lifecycle.MutableLiveData
import analytics2.ScreenEventTracker
import app.settings.SettingsNavigator
import app.viewmodel.BaseViewModel

class VpnStatusViewModel(
    val router: SettingsNavigator?,
    val mVPNStatusDisplaysEvent: ScreenEventTracker
) : BaseViewModel(null) {
    /**
     * Starts with no value until something posts or sets one.
     */
    val vpnStatus = MutableLiveData<Boolean>()
}
