/*
 * View model holding an optional settings navigator and a screen event tracker, with null passed
 * to BaseViewModel.
 */
package app.legacy

import analytics2.ScreenEventTracker
import app.viewmodel.BaseViewModel
import settings.nav.SystemSettingsNavigator

class VpnStatusEvent(
    val displayState: SystemSettingsNavigator?,
    val mVPNStatusDisplaysEvent: ScreenEventTracker
) : BaseViewModel(null)
