package app.about

import app.network.viewmodel.NetworkStateCallback

/**
 * Destinations chosen from the settings info screen; HomeRoute leaves it, the others open a
 * support or legal page.
 */
sealed class NavRoute : NetworkStateCallback {
    data object HomeRoute : NavRoute()
    data object AlertsRoute : NavRoute()
    data object ScanRoute : NavRoute()
    data object ProfileRoute : NavRoute()
    data object SettingsRoute : NavRoute()
    data object PrivacyRoute : NavRoute()
}
